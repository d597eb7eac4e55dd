/*
 * Activity-scoped view model shared between the image screens. ItemClickListener writes
 * currentPage when a grid cell is tapped, PageChangeCallback rewrites it on every swipe, and
 * getFileName reads the item at that index. paths keeps the plain path list given to setImages,
 * separate from items.
 */
package app.chooser;

import androidx.lifecycle.ViewModel;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The image list shared by the grid, the viewer and the crop editor.
 */
public final class SwitchImageViewModel extends ViewModel {
    public List<String> paths = new ArrayList<>();
    // The shown list, native ads included; the pager indexes it like the grid.
    public final List<ContentItem> items = new ArrayList<>();
    public List<NativeAd> nativeAds = new ArrayList<>();
    public int interval = 5;
    public int currentPage;

    /**
     * Keeps the caller's list object itself; no copy is made, so the caller's later changes show
     * through.
     */
    public void setImages(List<String> paths) {
        this.paths = paths;
    }

    // The asset path of the current item, without the android_asset URI prefix.
    public String getFileName() {
        return items.get(currentPage).path.replace("file:///android_asset/", "");
    }
}
