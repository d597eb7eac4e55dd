package app.crop

import android.content.DialogInterface
import app.chooser.BaseActivity
import app.wallpaper.WallpaperHelper
import com.app.wallpaper.fmt.SwitchImageFmt

/**
 * Dialog button that applies the asset image as wallpaper, going through a full-screen ad when a
 * rewarded ad exists.
 */
class SwitchImageApplyListener(private val fragment: SwitchImageFmt) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The same instance goes to SwitchImageApplyCallback, which applies only if saved is true,
        // and to CropSaveRewardListener.
        val saveState = CropSaveState()

        (fragment.activity as BaseActivity).rewardedAd?.setFullScreenContentCallback(
            SwitchImageApplyCallback(saveState, fragment)
        )

        if ((fragment.activity as BaseActivity).rewardedAd != null) {
            (fragment.activity as BaseActivity).rewardedAd?.show(
                fragment.requireActivity(),
                CropSaveRewardListener(saveState)
            )
        } else {
            // Without a rewarded ad the wallpaper is set immediately.
            WallpaperHelper.setWallpaperFromAsset(fragment,fragment.viewModel.fileName)
        }
    }
}
