/*
 * View binding for the about-us layout. inflate builds the view tree, then looks up the banner,
 * progress bar, list and toolbar by id, and callers reach those views through the public fields.
 * The root is cast to RelativeLayout, so the layout's root must be one. findChildViewById returns
 * null for an id it cannot find, and the field is stored as given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.wallpaper.wallpapers.KittensCatsCuteWallpapersandBackgrounds.R;

/**
 * View binding for activity_about_us.
 */
public final class AboutUsBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final AdView banner;
    public final ProgressBar progressBar;
    public final RecyclerView showScroll;
    public final Toolbar toolbar;

    private AboutUsBinding(RelativeLayout rootView, AdView banner, ProgressBar progressBar,
                           RecyclerView showScroll, Toolbar toolbar) {
        this.rootView = rootView;
        this.banner = banner;
        this.progressBar = progressBar;
        this.showScroll = showScroll;
        this.toolbar = toolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToParent false and adds the view itself afterwards. Passing parent to
     * inflate still lets the inflater build layout params for it.
     */
    public static AboutUsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_about_us, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so attachToParent true with a null parent throws.
            parent.addView(root);
        }
        // A root of any other type fails here with ClassCastException.
        return new AboutUsBinding((RelativeLayout) root,
                ViewBindings.findChildViewById(root, R.id.banner),
                ViewBindings.findChildViewById(root, R.id.progressBar),
                ViewBindings.findChildViewById(root, R.id.showScroll),
                ViewBindings.findChildViewById(root, R.id.toolbar));
    }
}
