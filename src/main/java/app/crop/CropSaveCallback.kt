package app.crop

import androidx.fragment.app.u_2
import app.chooser.BaseActivity
import com.app.wallpaper.fmt.CropEditorFmt
import com.canhub.cropper.CropImageView
import event.CallbackEvent
import state.CropSaveState
import app.wallpaper.WallpaperHelper

/**
 * Callback bound to [CropEditorFmt]: if requested, takes the cropped bitmap from the
 * crop view and passes it to [WallpaperHelper], then finishes the crop on the
 * hosting [BaseActivity].
 */
class CropSaveCallback(
    @JvmField val state: CropSaveState,
    @JvmField val cropEditor: CropEditorFmt
) : u_2() {

    /**
     * binding must be non-null when a save is requested, or !! throws before the request is
     * cleared.
     */
    override fun o() {
        // A null croppedImage skips sharing silently; the crop still finishes.
        if (state.saveRequested) {
            (cropEditor.binding!!.cropImageView as CropImageView).croppedImage
                ?.let { WallpaperHelper.shareBitmap(cropEditor, it) }
        }
        // The request is consumed whether or not it was set.
        state.saveRequested = false
        (cropEditor.g() as BaseActivity).onCropFinished()
    }

    override fun u(event: CallbackEvent) {}

    // Clears the activity's reference to this callback.
    override fun y() {
        (cropEditor.g() as BaseActivity).cropFinishCallback = null
    }
}
