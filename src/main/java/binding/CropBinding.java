/*
 * Holder for the crop editor's views, built through its public constructor rather than by
 * inflation. It has no inflate or bind method, so whoever constructs it decides what fills each
 * field. getRoot returns the view passed as rootView.
 */
package binding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.canhub.cropper.CropImageView;
import com.google.android.gms.ads.AdView;

/**
 * View binding for activity_crop_editor; CropEditorFmt binds the views itself.
 */
public final class CropBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final AdView banner;
    public final CropImageView cropImageView;
    public final RelativeLayout layout;
    public final Toolbar toolbar;

    /**
     * Arguments are stored as given, with no null checks.
     */
    public CropBinding(RelativeLayout rootView, AdView banner, CropImageView cropImageView,
                       RelativeLayout layout, Toolbar toolbar) {
        this.rootView = rootView;
        this.banner = banner;
        this.cropImageView = cropImageView;
        this.layout = layout;
        this.toolbar = toolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
