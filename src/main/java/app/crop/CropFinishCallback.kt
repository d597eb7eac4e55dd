package app.crop

import androidx.fragment.app.u_2
import app.chooser.BaseActivity
import com.app.wallpaper.fmt.CropEditorFmt
import event.CallbackEvent
import state.CropSaveState

/**
 * Callback bound to [CropEditorFmt]: saves the cropped image if requested, then
 * finishes the crop on the hosting [BaseActivity].
 */
class CropFinishCallback(
    @JvmField val state: CropSaveState,
    @JvmField val cropEditor: CropEditorFmt
) : u_2() {

    /**
     * g() must be a BaseActivity, or the cast throws.
     */
    override fun o() {
        // Saving happens only when requested, and always before onCropFinished runs.
        if (state.saveRequested) cropEditor.saveCroppedImage()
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
