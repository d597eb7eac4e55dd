package app.crop

import android.content.DialogInterface
import app.chooser.BaseActivity
import app.wallpaper.WallpaperHelper
import com.app.wallpaper.fmt.CropEditorFmt

/**
 * Dialog button that shares the cropped image, going through a full-screen ad when a rewarded ad
 * exists.
 */
class CropEditorDialogListener(private val fragment: CropEditorFmt) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The same instance goes to CropSaveCallback and to CropSaveRewardListener.
        val shareState = CropSaveState()

        (fragment.activity as BaseActivity).rewardedAd?.setFullScreenContentCallback(
            CropSaveCallback(shareState, fragment)
        )

        if ((fragment.activity as BaseActivity).rewardedAd != null) {
            (fragment.activity as BaseActivity).rewardedAd?.show(
                fragment.requireActivity(),
                CropSaveRewardListener(shareState)
            )
        } else {
            // binding!! throws if the binding is null; a null crop result shares nothing.
            val croppedBitmap = fragment.binding!!.cropImageView.getCroppedImage()
            if (croppedBitmap != null) {
                WallpaperHelper.shareBitmap(fragment, croppedBitmap)
            }
        }
    }
}
