/*
 * Writes each selected pager position into the shared view model, so getFileName and the grid tap
 * work on the same index.
 */
package app.crop

import androidx.viewpager2.widget.ViewPager2
import com.app.wallpaper.fmt.SwitchImageFmt

/**
 * Keeps the view model's current page in step with the pager.
 */
class PageChangeCallback(private val fragment: SwitchImageFmt) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.viewModel.currentPage = position
    }
}
