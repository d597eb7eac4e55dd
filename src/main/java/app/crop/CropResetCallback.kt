package app.crop

import androidx.fragment.app.u_2
import app.chooser.BaseActivity
import com.app.wallpaper.fmt.CropEditorFmt
import event.CallbackEvent

/**
 * Callback bound to [CropEditorFmt]: saves the cropped image and resets the crop
 * on the hosting [BaseActivity].
 */
class CropResetCallback(
    @JvmField val cropEditor: CropEditorFmt
) : u_2() {

    /**
     * Requires g() to return a BaseActivity; any other host makes the cast throw.
     */
    override fun o() {
        cropEditor.saveCroppedImage()
        (cropEditor.g() as BaseActivity).onCropReset()
    }

    /**
     * Events are ignored.
     */
    override fun u(event: CallbackEvent) {}

    // Clears the activity's reference to this callback.
    override fun y() {
        (cropEditor.g() as BaseActivity).cropResetCallback = null
    }
}
