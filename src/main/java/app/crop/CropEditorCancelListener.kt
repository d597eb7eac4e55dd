package app.crop

import android.content.DialogInterface
import app.chooser.BaseActivity
import com.app.wallpaper.fmt.CropEditorFmt

/**
 * Same order as the save button: rewardedAd, then interstitialAd, and only then saveCroppedImage
 * directly.
 */
class CropEditorCancelListener(private val fragment: CropEditorFmt) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Set up an ad callback if there's an interstitial ad
        (fragment.activity as BaseActivity).interstitialAd?.setFullScreenContentCallback(CropResetCallback(fragment))

        // The same instance goes to CropFinishCallback and to CropSaveRewardListener.
        val cancelState = CropSaveState()

        (fragment.activity as BaseActivity).rewardedAd?.setFullScreenContentCallback(
            CropFinishCallback(cancelState, fragment)
        )

        if ((fragment.activity as BaseActivity).rewardedAd != null) {
            (fragment.activity as BaseActivity).rewardedAd?.show(
                fragment.requireActivity(),
                CropSaveRewardListener(cancelState)
            )
        } else {
            if ((fragment.activity as BaseActivity).interstitialAd != null) {
                (fragment.activity as BaseActivity).interstitialAd?.show(fragment.requireActivity())
            } else {
                fragment.saveCroppedImage()
            }
        }
    }
}
