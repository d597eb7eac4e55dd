package app.crop

import com.google.android.gms.ads.FullScreenContentCallback
import app.chooser.BaseActivity
import com.app.wallpaper.fmt.CropEditorFmt
import com.google.android.gms.ads.AdError
import app.wallpaper.WallpaperHelper

/**
 * Callback bound to [CropEditorFmt]: if requested, takes the cropped bitmap from the
 * crop view and passes it to [WallpaperHelper], then finishes the crop on the
 * hosting [BaseActivity].
 */
class CropSaveCallback(
    @JvmField val state: CropSaveState,
    @JvmField val cropEditor: CropEditorFmt
) : FullScreenContentCallback() {

    /**
     * binding must be non-null when a save is requested, or !! throws before the request is
     * cleared.
     */
    override fun onAdDismissedFullScreenContent() {
        // A null croppedImage skips sharing silently; the crop still finishes.
        if (state.saved) {
            cropEditor.binding!!.cropImageView.getCroppedImage()
                ?.let { WallpaperHelper.shareBitmap(cropEditor, it) }
        }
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
