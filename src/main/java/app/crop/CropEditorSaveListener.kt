/*
 * Wires the ad callbacks before choosing a path: CropEditorAdCallback goes on the interstitial ad,
 * and CropEditorSaveAdCallback goes on the rewarded ad. The rewarded callback shares one
 * CropSaveState with CropSaveRewardListener. Whichever ad is shown sets the wallpaper from its
 * callback; with neither ad, the wallpaper is set at once.
 */
package app.crop

import android.content.DialogInterface
import app.chooser.BaseActivity
import app.wallpaper.WallpaperHelper
import com.app.wallpaper.fmt.CropEditorFmt

/**
 * Sets the cropped image as wallpaper, trying rewardedAd first, then interstitialAd, and only then acting
 * directly.
 */
class CropEditorSaveListener(private val fragment: CropEditorFmt) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Set up an ad callback if there's an interstitial ad
        (fragment.activity as BaseActivity).interstitialAd?.setFullScreenContentCallback(CropEditorAdCallback(fragment))

        // Each click creates a new state, so a reward from an earlier show cannot carry over to
        // this one.
        val applyState = CropSaveState()

        (fragment.activity as BaseActivity).rewardedAd?.setFullScreenContentCallback(
            CropEditorSaveAdCallback(applyState, fragment)
        )

        if ((fragment.activity as BaseActivity).rewardedAd != null) {
            (fragment.activity as BaseActivity).rewardedAd?.show(
                fragment.requireActivity(),
                CropSaveRewardListener(applyState)
            )
        } else {
            // Reached only when rewardedAd is null, for example after CropEditorSaveAdCallback
            // cleared it on an earlier show.
            if ((fragment.activity as BaseActivity).interstitialAd != null) {
                (fragment.activity as BaseActivity).interstitialAd?.show(fragment.requireActivity())
            } else {
                val croppedBitmap = fragment.binding!!.cropImageView.getCroppedImage()
                if (croppedBitmap != null) {
                    WallpaperHelper.setWallpaper(fragment, croppedBitmap)
                }
            }
        }
    }
}
