/*
 * Opens the crop editor for the second grid image through the viewer's resize item, then checks
 * that set, save and share act on the cropped bitmap only after a yes in the confirm dialog. Ads
 * are off after setup; one test starts them to check that each action uses a rewarded ad first and
 * an interstitial next, and reloads what it used. The done helper turns toast counts and started
 * activities into a count of actions run since it was last called. Permission results are checked
 * to be stored as the save flag.
 */
package com.app.wallpaper.fmt

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.WallpaperManager
import android.content.ContentUris
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Looper
import android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.chooser.AppConfig
import app.chooser.SwitchImageViewModel
import com.app.wallpaper.MainActivity
import com.canhub.cropper.CropImageView
import com.wallpaper.wallpapers.KittensCatsCuteWallpapersandBackgrounds.R
import core.AdCache
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CropEditorFmtTest {
    private lateinit var act: MainActivity
    /**
     * The toast total seen at the last done call, so each call reports only the toasts shown since
     * then.
     */
    private var toasts = 0
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun host() = act.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    private fun cropped() = act.findViewById<CropImageView>(R.id.cropImageView).getCroppedImage()!!
    /**
     * Taps the menu item, then presses yes or no on the confirm dialog it opened; idling after
     * each step lets the dialog and the chosen action run.
     */
    private fun answer(item: Int, yes: Boolean) {
        shadowOf(act).clickMenuItem(item); idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(if (yes) BUTTON_POSITIVE else BUTTON_NEGATIVE).performClick(); idle()
    }
    // Times the item's action ran since last asked: toasts for set and save, started choosers for share.
    private fun done(item: Int) = if (item == R.id.share) generateSequence { shadowOf(act).nextStartedActivity }.count()
        else ShadowToast.shownToastCount().let { n -> (n - toasts).also { toasts = n } }

    @Before
    fun openCropEditor() {
        AppConfig.isReady = false; AdCache.nativeAds.clear()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        act = Robolectric.buildActivity(MainActivity::class.java).setup().get(); idle()
        act.findViewById<RecyclerView>(R.id.showScroll).getChildAt(0).performClick(); idle()
        // The second grid cell opens the viewer on that image, and resize then opens the crop
        // editor for the same image.
        act.findViewById<RecyclerView>(R.id.grid).getChildAt(1).findViewById<View>(R.id.gridImageview).performClick(); idle()
        shadowOf(act).clickMenuItem(R.id.resize); idle()
    }

    @Test
    fun setSaveShareTheCroppedImageWithoutAds() {
        val shown = BitmapFactory.decodeStream(act.assets.open(ViewModelProvider(act)[SwitchImageViewModel::class.java].fileName))
        // The uncropped view equals the asset the view model names, so the crop area starts as the
        // whole image.
        assertTrue(shown.sameAs(cropped()))
        for (id in listOf(R.id.set, R.id.save, R.id.share)) {
            answer(id, false)
            // No closes the dialog and runs nothing: no toast and no chooser.
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            assertEquals(0, done(id))
        }
        answer(R.id.set, true)
        // Set stores the cropped bitmap as the system wallpaper.
        assertTrue(cropped().sameAs(shadowOf(WallpaperManager.getInstance(act)).getBitmap(WallpaperManager.FLAG_SYSTEM)))
        answer(R.id.save, true)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(act.getString(R.string.saved)))
        // Exactly one image is inserted into the media store, and its decoded width matches the
        // crop.
        act.contentResolver.query(EXTERNAL_CONTENT_URI, null, null, null, null)!!.use {
            assertEquals(1, it.count); it.moveToFirst()
            val uri = ContentUris.withAppendedId(EXTERNAL_CONTENT_URI, it.getLong(it.getColumnIndexOrThrow("_id")))
            assertEquals(cropped().width, act.contentResolver.openInputStream(uri)!!.use(BitmapFactory::decodeStream).width)
        }
        answer(R.id.share, true)
        val chooser = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SEND, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
        // The toolbar's first ImageButton is the up button, which leads back to the viewer.
        act.findViewById<Toolbar>(R.id.toolbar).let { tb -> (0 until tb.childCount).map(tb::getChildAt).first { it is ImageButton }.performClick() }
        idle()
        assertEquals(R.id.switchImageFmt, host().navController.currentDestination!!.id)
    }

    @Test
    fun eachActionTakesRewardedFirstThenInterstitialAndReloadsIt() {
        // Starts ads so each action has a rewarded ad and an interstitial it can use.
        act.initAds(); idle()
        for (id in listOf(R.id.set, R.id.save, R.id.share)) {
            val loader = act.interstitialAd
            val rewarded = act.rewardedAd
            answer(id, true)
            // The first yes uses the rewarded ad. The action runs once, the interstitial is
            // untouched, and a new rewarded ad replaces the used one.
            assertEquals(1, done(id))
            assertSame(loader, act.interstitialAd)
            assertNotNull(act.rewardedAd); assertNotSame(rewarded, act.rewardedAd)
            // With the rewarded ad gone, the second yes falls through to the interstitial.
            act.rewardedAd = null
            answer(id, true)
            assertEquals(1, done(id))
            // Share has no interstitial: it acts at once and loads nothing.
            if (id == R.id.share) { assertSame(loader, act.interstitialAd); assertNull(act.rewardedAd) }
            else { assertNotNull(act.interstitialAd); assertNotSame(loader, act.interstitialAd); assertNotNull(act.rewardedAd) }
        }
    }

    @Test
    fun failedInterstitialStillSetsAndSaves() {
        for (id in listOf(R.id.set, R.id.save)) {
            // A new failing ad is set for each action, and the action must still run once after
            // the show fails.
            act.interstitialAd = FailingInterstitial()
            answer(id, true)
            assertEquals(1, done(id))
        }
    }

    @Test
    fun permissionAnswerIsKeptAsSave() {
        val fmt = host().childFragmentManager.fragments.single() as CropEditorFmt
        val settings = act.getSharedPreferences("settings", 0)
        // Only request code 100 with a first result of 0 stores save as true. A denial, another
        // request code or an empty result stores false. Each default passed to getBoolean is the
        // opposite of the expected value, so a missing key fails the check.
        for ((code, res, want) in listOf(Triple(100, intArrayOf(0), true), Triple(100, intArrayOf(-1), false),
                Triple(7, intArrayOf(0), false), Triple(100, intArrayOf(0), true), Triple(100, intArrayOf(), false))) {
            fmt.onRequestPermissionsResult(code, arrayOf(WRITE_EXTERNAL_STORAGE), res)
            assertEquals(want, settings.getBoolean("save", !want))
        }
    }
}
