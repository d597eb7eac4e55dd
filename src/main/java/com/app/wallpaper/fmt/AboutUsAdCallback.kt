package com.app.wallpaper.fmt

import android.util.Log
import androidx.navigation.fragment.findNavController
import app.chooser.BaseActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.wallpaper.wallpapers.KittensCatsCuteWallpapersandBackgrounds.R

/**
 * Navigation to the chooser happens only after the ad is dismissed or fails to show, and the next
 * interstitial is then loaded.
 */
class AboutUsAdCallback(private val aboutUsFmt: AboutUsFmt) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        Log.d(aboutUsFmt.logTag, "Ad was dismissed.")
        aboutUsFmt.findNavController().navigate(R.id.action_aboutUsFmt_to_chooseImageFmt)

        (aboutUsFmt.activity as BaseActivity).loadInterstitial()
    }

    /**
     * A failed show goes on to the chooser as a dismissal does, and loads the next interstitial.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.d(aboutUsFmt.logTag, "Ad failed to show.")
        aboutUsFmt.findNavController().navigate(R.id.action_aboutUsFmt_to_chooseImageFmt)
        (aboutUsFmt.activity as BaseActivity).loadInterstitial()
    }

    override fun onAdShowedFullScreenContent() {
        Log.d(aboutUsFmt.logTag, "Ad showed fullscreen content.")
        (aboutUsFmt.activity as BaseActivity).interstitialAd = null
    }
}
