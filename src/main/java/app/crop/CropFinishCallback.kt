package app.crop

import com.google.android.gms.ads.FullScreenContentCallback
import app.chooser.BaseActivity
import com.app.wallpaper.fmt.CropEditorFmt
import com.google.android.gms.ads.AdError

/**
 * Callback bound to [CropEditorFmt]: saves the cropped image if requested, then
 * finishes the crop on the hosting [BaseActivity].
 */
class CropFinishCallback(
    @JvmField val state: CropSaveState,
    @JvmField val cropEditor: CropEditorFmt
) : FullScreenContentCallback() {

    /**
     * activity must be a BaseActivity, or the cast throws.
     */
    override fun onAdDismissedFullScreenContent() {
        // Saving happens only when requested, and always before onAdFlowFinished runs.
        if (state.saved) cropEditor.saveCroppedImage()
        // The request is consumed whether or not it was set.
        state.saved = false
        (cropEditor.activity as BaseActivity).onAdFlowFinished()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {}

    // Clears the activity's reference to the ad that showed.
    override fun onAdShowedFullScreenContent() {
        (cropEditor.activity as BaseActivity).rewardedAd = null
    }
}
