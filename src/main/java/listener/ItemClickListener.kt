/*
 * Grid tap handler: stores the tapped position as the current page in the activity-scoped view
 * model, then navigates to the viewer.
 */
package listener

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.chooser.SwitchImageViewModel
import com.app.wallpaper.fmt.ChooseImageFmt
import com.wallpaper.wallpapers.KittensCatsCuteWallpapersandBackgrounds.R

/**
 * A grid tap: opens the viewer on the tapped position.
 */
class ItemClickListener(private val fragment: ChooseImageFmt) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // Scoped to the activity rather than the fragment, so the viewer gets the same instance
        // and opens at this index; the index must be set before navigate.
        ViewModelProvider(fragment.requireActivity())[SwitchImageViewModel::class.java].currentPage = position
        fragment.findNavController().navigate(R.id.action_chooseImageFmt_to_switchImageFmt)
    }
}
