package app.crop

import android.content.DialogInterface
import app.chooser.BaseActivity
import app.wallpaper.WallpaperHelper
import com.app.wallpaper.fmt.SwitchImageFmt

/**
 * Dialog button that saves the current asset image, going through a full-screen ad when an ad
 * manager exists.
 */
class SwitchImageSetListener(private val fragment: SwitchImageFmt) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The same instance goes to SwitchImageSaveCallback, which acts only if saved is true, and
        // to SetRewardListener.
        val saveState = CropSaveState()

        (fragment.activity as BaseActivity).adManager?.setFullScreenContentCallback(
            SwitchImageSaveCallback(saveState, fragment)
        )

        if ((fragment.activity as BaseActivity).adManager != null) {
            (fragment.activity as BaseActivity).adManager?.show(
                fragment.requireActivity(),
                CropSaveRewardListener(saveState)
            )
        } else {
            // Without an ad manager the image is saved immediately.
            WallpaperHelper.saveAssetImage(fragment,fragment.viewModel
                .fileName)
        }
    }
}
