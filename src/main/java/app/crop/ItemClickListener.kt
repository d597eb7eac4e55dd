/*
 * Handles a tap on an AboutUsFmt list item by dispatching on the number ItemActionResolver gives
 * for the item's type, then playing a tap sound. Action 0 goes through an interstitial ad or
 * navigates directly. Action 3 asks for an in-app review. Any other number opens the item's URL.
 */
package app.crop

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import app.chooser.AppItem
import app.chooser.BaseActivity
import app.wallpaper.WallpaperHelper
import com.app.wallpaper.fmt.AboutUsAdCallback
import com.app.wallpaper.fmt.AboutUsFmt
import com.wallpaper.wallpapers.KittensCatsCuteWallpapersandBackgrounds.R
import app.chooser.ItemActionResolver
import androidx.navigation.fragment.NavHostFragment

class ItemClickListener(private val fragment: AboutUsFmt, private val item: AppItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A new non-looping player is created for each tap, and it is started only after the
        // action has been dispatched.
        val mediaPlayer: MediaPlayer = MediaPlayer.create(fragment.context, R.raw.simple_tap)
        mediaPlayer.isLooping = false // Set looping to false
        mediaPlayer.setOnCompletionListener(PlaybackCompletionListener)

        // Handle different item types (shared logic)
        when (ItemActionResolver.ordinal(item.type)) {
            // Action 0 registers AboutUsAdCallback before showing the ad; without an interstitial ad it
            // navigates straight to chooseImageFmt.
            0 -> {
                (fragment.activity as BaseActivity).interstitialAd?.setFullScreenContentCallback(AboutUsAdCallback(fragment))
                if ((fragment.activity as BaseActivity).interstitialAd != null) {
                    (fragment.activity as BaseActivity).interstitialAd?.show(fragment.activity as BaseActivity)
                } else {
                    NavHostFragment.findNavController(fragment).navigate(R.id.action_aboutUsFmt_to_chooseImageFmt)
                }
            }
            3 -> WallpaperHelper.requestInAppReview(fragment)
            else -> {
                // Any number other than 0 and 3 lands here, so item.url must be a viewable address
                // for those item types.
                val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(item.url))
                fragment.startActivity(urlIntent)
            }
        }

        // Play sound
        mediaPlayer.start()
    }

}
