package app.crop

import app.chooser.BaseActivity
import app.wallpaper.WallpaperHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.app.wallpaper.fmt.CropEditorFmt

class CropEditorAdCallback(private val fragment: CropEditorFmt) : FullScreenContentCallback() {

    /**
     * Unlike CropEditorSaveAdCallback, this sets the wallpaper with no saved check, then calls
     * onAdFlowFinished.
     */
    override fun onAdDismissedFullScreenContent() {
        // Get the cropped bitmap from the cropImageView
        val croppedBitmap = fragment.binding!!.cropImageView.getCroppedImage()

        // Proceed with setting the wallpaper if the bitmap is not null
        if (croppedBitmap != null) {
            WallpaperHelper.setWallpaper(fragment, croppedBitmap)
        }

        // Notify that the crop flow has finished
        (fragment.activity as BaseActivity).onAdFlowFinished()
    }

    // A failed show sets the wallpaper as a dismissal does.
    override fun onAdFailedToShowFullScreenContent(adError: AdError) = onAdDismissedFullScreenContent()

    /**
     * Clearing interstitialAd lets later clicks fall through to the direct action when rewardedAd is also
     * null.
     */
    override fun onAdShowedFullScreenContent() {
        // Clear the ad reference
        (fragment.activity as BaseActivity).interstitialAd = null
    }
}
