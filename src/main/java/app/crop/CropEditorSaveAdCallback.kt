package app.crop

import app.chooser.BaseActivity
import app.wallpaper.WallpaperHelper
import com.app.wallpaper.fmt.CropEditorFmt
import v9.CropSaveState

class CropEditorSaveAdCallback(
    private val applyState: CropSaveState,
    private val fragment: CropEditorFmt
) : androidx.fragment.app.u_2() {

    /**
     * Sets the wallpaper only if the reward listener marked the state saved; onAdFlowFinished runs
     * either way.
     */
    override fun o() {
        if (applyState.saved) {
            val croppedBitmap = fragment.binding!!.cropImageView.getCroppedImage()

            if (croppedBitmap != null) {
                WallpaperHelper.setWallpaper(fragment, croppedBitmap)
            }
        }
        (fragment.activity as BaseActivity).onAdFlowFinished()
    }

    override fun u(adError: x3.a_2) {
    }

    /**
     * Clearing adManager sends later clicks to the adLoader or direct path.
     */
    override fun y() {
        (fragment.activity as BaseActivity).adManager = null
    }
}
