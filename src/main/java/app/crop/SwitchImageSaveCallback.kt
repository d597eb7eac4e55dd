/*
 * Completes the rewarded-ad path of SwitchImageSetListener. On dismissal with the shared
 * CropSaveState saved, it stores the asset if the "save" setting is on; otherwise it requests
 * WRITE_EXTERNAL_STORAGE when that is not yet granted. It then clears saved and ends the ad flow.
 */
package app.crop

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.chooser.BaseActivity
import app.wallpaper.WallpaperHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.app.wallpaper.fmt.SwitchImageFmt

class SwitchImageSaveCallback(
    private val saveState: CropSaveState,
    private val fragment: SwitchImageFmt
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        if (saveState.saved) {
            val settings = fragment.settings
            // With the setting off, nothing is saved here even when permission is already granted;
            // only the request may be made.
            if (settings.getBoolean("save", false)) {
                WallpaperHelper.saveAssetImage(fragment,fragment.viewModel.fileName)
            } else {
                // Ask for storage permission when it is not granted yet
                if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                    // The fragment's permission-result handler receives request code 100 for this
                    // request.
                    fragment.requestPermissions(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 100)
                }
            }
        }
        // Reset so the same state object cannot trigger a second save.
        saveState.saved = false
        (fragment.activity as BaseActivity).onAdFlowFinished()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    }

    /**
     * Clearing rewardedAd makes later clicks skip the ad and save directly.
     */
    override fun onAdShowedFullScreenContent() {
        (fragment.activity as BaseActivity).rewardedAd = null
    }
}
