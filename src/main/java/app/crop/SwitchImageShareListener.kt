package app.crop

import android.content.DialogInterface
import app.chooser.BaseActivity
import app.wallpaper.WallpaperHelper
import com.app.wallpaper.fmt.SwitchImageFmt

/**
 * Dialog button that shares the current asset image, going through a full-screen ad when a
 * rewarded ad exists.
 */
class SwitchImageShareListener(private val fragment: SwitchImageFmt) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The same instance goes to SwitchImageRewardCallback, which shares only if saved is true,
        // and to CropSaveRewardListener.
        val shareState = CropSaveState()

        (fragment.requireActivity() as BaseActivity).rewardedAd?.setFullScreenContentCallback(
            SwitchImageRewardCallback(shareState, fragment)
        )

        if ((fragment.activity as BaseActivity).rewardedAd != null) {
            (fragment.activity as BaseActivity).rewardedAd?.show(
                fragment.requireActivity(),
                CropSaveRewardListener(shareState)
            )
        } else {
            // Without a rewarded ad the image is shared immediately.
            WallpaperHelper.shareAssetImage(fragment,fragment.viewModel
                .fileName)
        }
    }
}
