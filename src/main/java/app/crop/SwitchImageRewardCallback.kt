package app.crop

import app.chooser.BaseActivity
import app.wallpaper.WallpaperHelper
import com.app.wallpaper.fmt.SwitchImageFmt
import v9.CropSaveState

class SwitchImageRewardCallback(
    private val shareState: CropSaveState,
    private val fragment: SwitchImageFmt
) : androidx.fragment.app.u_2() {

    /**
     * Shares only if the reward listener marked the state saved; onAdFlowFinished runs either way.
     */
    override fun o() {
        if (shareState.saved) {
            WallpaperHelper.shareAssetImage(fragment,fragment.viewModel.fileName)
        }
        (fragment.activity as BaseActivity).onAdFlowFinished()
    }

    override fun u(adError: x3.a_2) {
    }

    /**
     * Clearing adManager makes later clicks skip the ad and share directly.
     */
    override fun y() {
        (fragment.activity as BaseActivity).adManager = null
    }
}
