/*
 * Plain holder for the image grid screen's root, grid and toolbar, filled through the public
 * constructor without inflation or id lookup.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for activity_choose_image; ChooseImageFmt binds the views itself.
 */
public final class ChooseImageBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final RecyclerView grid;
    public final Toolbar toolbar;

    /**
     * Values are stored as passed; nothing is checked or looked up.
     */
    public ChooseImageBinding(RelativeLayout rootView, RecyclerView grid, Toolbar toolbar) {
        this.rootView = rootView;
        this.grid = grid;
        this.toolbar = toolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
