package app.crop

import android.content.DialogInterface
import app.chooser.BaseActivity
import com.app.wallpaper.fmt.CropEditorFmt

/**
 * Same order as the save button: adManager, then adLoader, and only then saveCroppedImage
 * directly.
 */
class CropEditorCancelListener(private val fragment: CropEditorFmt) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Set up an ad callback if there's an ad loader
        (fragment.activity as BaseActivity).adLoader?.setFullScreenContentCallback(CropResetCallback(fragment))

        // The same instance goes to CropFinishCallback and to CropResetRewardListener.
        val cancelState = CropSaveState()

        (fragment.activity as BaseActivity).adManager?.setFullScreenContentCallback(
            CropFinishCallback(cancelState, fragment)
        )

        if ((fragment.activity as BaseActivity).adManager != null) {
            (fragment.activity as BaseActivity).adManager?.show(
                fragment.requireActivity(),
                CropSaveRewardListener(cancelState)
            )
        } else {
            if ((fragment.activity as BaseActivity).adLoader != null) {
                (fragment.activity as BaseActivity).adLoader?.show(fragment.requireActivity())
            } else {
                fragment.saveCroppedImage()
            }
        }
    }
}
