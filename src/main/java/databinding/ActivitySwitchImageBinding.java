/*
 * Binding for the image viewer layout, built by bind over a root that has already been inflated.
 * bind casts the root to LinearLayout and looks up the pager and toolbar by id, and callers use
 * the public fields after that.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.wallpaper.wallpapers.KittensCatsCuteWallpapersandBackgrounds.R;

/**
 * View binding for activity_switch_image.
 */
public final class ActivitySwitchImageBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ViewPager2 switcher;
    public final Toolbar toolbar;

    private ActivitySwitchImageBinding(LinearLayout rootView, ViewPager2 switcher, Toolbar toolbar) {
        this.rootView = rootView;
        this.switcher = switcher;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Does no inflation: rootView must be the inflated layout's root, and a child missing from it
     * leaves its field null.
     */
    public static ActivitySwitchImageBinding bind(View rootView) {
        // A root of any other type fails here with ClassCastException.
        return new ActivitySwitchImageBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.switcher),
                ViewBindings.findChildViewById(rootView, R.id.toolbar));
    }
}
