package app.crop

import app.chooser.BaseActivity
import app.wallpaper.WallpaperHelper
import com.app.wallpaper.fmt.SwitchImageFmt
import v9.CropSaveState

class SwitchImageApplyCallback(
    private val applyState: CropSaveState,
    private val fragment: SwitchImageFmt
) : androidx.fragment.app.u_2() {

    /**
     * Applies only if the reward listener marked the state saved; onAdFlowFinished runs either
     * way.
     */
    override fun o() {
        if (applyState.saved) {
            WallpaperHelper.setWallpaperFromAsset(fragment,fragment.viewModel.fileName)
        }
        (fragment.activity as BaseActivity).onAdFlowFinished()
    }

    override fun u(adError: x3.a_2) {
    }

    /**
     * Clearing adManager makes later clicks skip the ad and apply directly.
     */
    override fun y() {
        (fragment.activity as BaseActivity).adManager = null
    }
}
