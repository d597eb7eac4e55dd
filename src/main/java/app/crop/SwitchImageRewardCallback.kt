/*
 * Completes the rewarded-ad path of SwitchImageShareListener. After the ad is dismissed, it shares
 * the asset named by viewModel.fileName only when the shared CropSaveState is saved, then ends the
 * ad flow in both cases.
 */
package app.crop

import app.chooser.BaseActivity
import app.wallpaper.WallpaperHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.app.wallpaper.fmt.SwitchImageFmt

class SwitchImageRewardCallback(
    private val shareState: CropSaveState,
    private val fragment: SwitchImageFmt
) : FullScreenContentCallback() {

    /**
     * An unsaved state skips the share with no fallback but still reaches onAdFlowFinished.
     */
    override fun onAdDismissedFullScreenContent() {
        if (shareState.saved) {
            WallpaperHelper.shareAssetImage(fragment,fragment.viewModel.fileName)
        }
        (fragment.activity as BaseActivity).onAdFlowFinished()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    }

    /**
     * Clearing rewardedAd makes later clicks skip the ad and share directly.
     */
    override fun onAdShowedFullScreenContent() {
        (fragment.activity as BaseActivity).rewardedAd = null
    }
}
