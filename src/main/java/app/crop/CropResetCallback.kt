package app.crop

import com.google.android.gms.ads.FullScreenContentCallback
import app.chooser.BaseActivity
import com.app.wallpaper.fmt.CropEditorFmt
import com.google.android.gms.ads.AdError

/**
 * Callback bound to [CropEditorFmt]: saves the cropped image and resets the crop
 * on the hosting [BaseActivity].
 */
class CropResetCallback(
    @JvmField val cropEditor: CropEditorFmt
) : FullScreenContentCallback() {

    /**
     * Requires activity to be a BaseActivity; any other host makes the cast throw.
     */
    override fun onAdDismissedFullScreenContent() {
        cropEditor.saveCroppedImage()
        (cropEditor.activity as BaseActivity).onAdFlowFinished()
    }

    /**
     * A failed show saves as a dismissal does.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) = onAdDismissedFullScreenContent()

    // Clears the activity's reference to the ad that showed.
    override fun onAdShowedFullScreenContent() {
        (cropEditor.activity as BaseActivity).interstitialAd = null
    }
}
