package app.crop

import android.Manifest
import android.content.pm.PackageManager
import app.chooser.BaseActivity
import app.wallpaper.WallpaperHelper
import com.app.wallpaper.fmt.SwitchImageFmt
import v9.CropSaveState

class SwitchImageSaveCallback(
    private val saveState: CropSaveState,
    private val fragment: SwitchImageFmt
) : androidx.fragment.app.u_2() {

    /**
     * When saved, this saves directly only if the "save" setting is true; otherwise it at most
     * requests storage permission (request code 100) and saves nothing in this call.
     */
    override fun o() {
        if (saveState.saved) {
            val settings = fragment.settings
            if (settings.getBoolean("save", false)) {
                WallpaperHelper.saveAssetImage(fragment,fragment.viewModel.fileName)
            } else {
                // Ask for storage permission when it is not granted yet
                if (a0.a_2.a(fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                    z.b_2.b(fragment.requireActivity(),
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
                }
            }
        }
        // Reset for every outcome, so this state cannot trigger another save.
        saveState.saved = false
        (fragment.activity as BaseActivity).onAdFlowFinished()
    }

    override fun u(adError: x3.a_2) {
    }

    /**
     * Clearing adManager makes later clicks skip the ad and save directly.
     */
    override fun y() {
        (fragment.activity as BaseActivity).adManager = null
    }
}
