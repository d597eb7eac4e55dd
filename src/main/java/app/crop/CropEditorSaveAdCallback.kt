/*
 * Finishes the rewarded-ad path of CropEditorSaveListener. After the ad closes, it sets the
 * cropped image as wallpaper only when the shared CropSaveState is saved, then ends the ad flow
 * either way.
 */
package app.crop

import app.chooser.BaseActivity
import app.wallpaper.WallpaperHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.app.wallpaper.fmt.CropEditorFmt

class CropEditorSaveAdCallback(
    private val applyState: CropSaveState,
    private val fragment: CropEditorFmt
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        if (applyState.saved) {
            // The crop is read from the view at dismissal, so the wallpaper matches what is on
            // screen then; a null crop sets nothing.
            val croppedBitmap = fragment.binding!!.cropImageView.getCroppedImage()

            if (croppedBitmap != null) {
                WallpaperHelper.setWallpaper(fragment, croppedBitmap)
            }
        }
        (fragment.activity as BaseActivity).onAdFlowFinished()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    }

    /**
     * Clearing rewardedAd sends later clicks to the interstitialAd or direct path.
     */
    override fun onAdShowedFullScreenContent() {
        (fragment.activity as BaseActivity).rewardedAd = null
    }
}
