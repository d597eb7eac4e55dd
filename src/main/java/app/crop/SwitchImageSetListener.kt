package app.crop

import android.content.DialogInterface
import app.chooser.BaseActivity
import app.wallpaper.WallpaperHelper
import com.app.wallpaper.fmt.SwitchImageFmt

/**
 * Dialog button that saves the current asset image, going through a full-screen ad when a
 * rewarded ad exists.
 */
class SwitchImageSetListener(private val fragment: SwitchImageFmt) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The same instance goes to SwitchImageSaveCallback, which acts only if saved is true, and
        // to CropSaveRewardListener.
        val saveState = CropSaveState()

        (fragment.activity as BaseActivity).rewardedAd?.setFullScreenContentCallback(
            SwitchImageSaveCallback(saveState, fragment)
        )

        if ((fragment.activity as BaseActivity).rewardedAd != null) {
            (fragment.activity as BaseActivity).rewardedAd?.show(
                fragment.requireActivity(),
                CropSaveRewardListener(saveState)
            )
        } else {
            // Without a rewarded ad the image is saved immediately.
            WallpaperHelper.saveAssetImage(fragment,fragment.viewModel
                .fileName)
        }
    }
}
