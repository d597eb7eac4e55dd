/*
 * Walks the image viewer, opened at a chosen grid position, through its toolbar actions. Each
 * action opens a confirm dialog whose title, message and button texts are checked before it is
 * answered. No changes nothing, while yes saves to the media store, sets the wallpaper or starts a
 * share chooser. With consent stored, rewarded ads are used and replaced, saving first asks for
 * the write permission that the fragment's result handler stores, and resize passes through an
 * interstitial to the crop editor. Static ad state is reset before each test.
 */
package com.app.wallpaper.fmt

import android.Manifest
import android.app.WallpaperManager
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.chooser.AppConfig
import com.app.wallpaper.MainActivity
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.wallpaper.wallpapers.KittensCatsCuteWallpapersandBackgrounds.R
import core.AdCache
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo

@RunWith(RobolectricTestRunner::class)
class SwitchImageFmtTest {
    /**
     * Set by open, so each test must call open before using the other helpers.
     */
    lateinit var a: MainActivity

    @Before
    fun reset() {
        AppConfig.isReady = false
        AdCache.nativeAds.clear()
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(100, 0) }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
    fun nav() = (a.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController
    /**
     * Takes the nav host's first child fragment as the viewer, so it only works while the viewer
     * is the shown screen.
     */
    fun frag() = (a.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.fragments[0] as SwitchImageFmt
    fun tap(v: View) { v.performClick(); idle() }
    fun menu(id: Int) { a.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0); idle() }

    /**
     * Launches a new activity, opens the grid and then the item at that adapter position; the
     * pager must land on the same index.
     */
    fun open(page: Int) {
        a = Robolectric.buildActivity(MainActivity::class.java).setup().get(); idle()
        tap(a.findViewById<RecyclerView>(R.id.showScroll).getChildAt(0))
        tap(a.findViewById<RecyclerView>(R.id.grid).findViewHolderForAdapterPosition(page)!!.itemView)
        assertEquals(page, a.findViewById<ViewPager2>(R.id.switcher).currentItem)
    }

    // Opens the action's dialog, checks its texts and answers it.
    fun answer(id: Int, msg: Int, yes: Boolean) {
        menu(id)
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(a.getString(R.string.dialog_title_do), d.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        assertEquals(a.getString(msg), d.findViewById<TextView>(android.R.id.message)!!.text)
        val b = d.getButton(if (yes) AlertDialog.BUTTON_POSITIVE else AlertDialog.BUTTON_NEGATIVE)
        assertEquals(a.getString(if (yes) R.string.yes else R.string.no), b.text)
        tap(b)
        assertFalse(d.isShowing)
    }

    /**
     * Counts the rows in the external images table, which the tests use as the number of saves.
     */
    fun inserts() = a.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { it.count }
    fun wallpaper() = shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM)

    @Test
    fun viewerActionsWithoutAds() {
        open(1)
        // Page 1 is the second image, img_02.
        assertEquals("zip_img/img_02.jpg", frag().viewModel.fileName)
        // Moving the pager in code updates the view model, so page 4 gives img_05.
        a.findViewById<ViewPager2>(R.id.switcher).currentItem = 4; idle()
        assertEquals(4, frag().viewModel.currentPage)
        assertEquals("zip_img/img_05.jpg", frag().viewModel.fileName)
        // Answering no to all three actions inserts nothing and starts no activity.
        for ((id, msg) in listOf(R.id.save to R.string.save_dialog, R.id.set to R.string.set_dialog, R.id.share to R.string.share_dialog)) answer(id, msg, false)
        assertEquals(0, inserts())
        assertNull(shadowOf(a).nextStartedActivity)
        answer(R.id.save, R.string.save_dialog, true)
        assertEquals(1, inserts())
        answer(R.id.set, R.string.set_dialog, true)
        assertNotNull(wallpaper())
        assertEquals(a.getString(R.string.set_wallpaper), ShadowToast.getTextOfLatestToast())
        answer(R.id.share, R.string.share_dialog, true)
        // Share wraps a send intent that carries a stream extra inside the started chooser.
        val i = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, i.action)
        assertNotNull(i.getParcelableExtra(Intent.EXTRA_STREAM))
        // The settings item turns the slideshow on here just as in the grid: it stores the flag
        // and schedules an alarm.
        menu(R.id.settings)
        assertTrue(a.getSharedPreferences("settings", 0).getBoolean("slide", false))
        assertNotNull(shadowOf(a.getSystemService(android.app.AlarmManager::class.java)).nextScheduledAlarm)
        menu(R.id.resize)
        assertEquals(R.id.cropEditorFmt, nav().currentDestination!!.id)
        // Resize puts the crop editor above the viewer, so back returns to the viewer and up then
        // leads to the grid.
        assertEquals(R.id.switchImageFmt, nav().previousBackStackEntry!!.destination.id)
        a.onBackPressedDispatcher.onBackPressed(); idle()
        tap(a.findViewById<Toolbar>(R.id.toolbar).let { t -> (0 until t.childCount).map(t::getChildAt) }.first { it is ImageButton })
        assertEquals(R.id.chooseImageFmt, nav().currentDestination!!.id)
    }

    @Test
    fun rewardedActionsAndSavePermission() {
        // Stored consent makes launch load ads, so a rewarded ad exists when the viewer opens.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED)
        open(1)
        val ad = a.rewardedAd!!
        answer(R.id.set, R.string.set_dialog, true)
        assertNotNull(wallpaper())
        // The set action shows the only toast so far, and its rewarded ad must be replaced after
        // use.
        assertEquals(1, ShadowToast.shownToastCount())
        assertNotSame(ad, a.rewardedAd!!)
        answer(R.id.share, R.string.share_dialog, true)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).nextStartedActivity.action)
        // Share starts exactly one chooser and nothing else.
        assertNull(shadowOf(a).nextStartedActivity)
        val n = inserts()
        answer(R.id.save, R.string.save_dialog, true)
        // Save inserts nothing at first and instead asks for the write permission.
        assertEquals(n, inserts())
        val r = shadowOf(a).lastRequestedPermission
        val p = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        assertArrayEquals(p, r.requestedPermissions)
        // The denial reaches the fragment's own handler; then its other branches.
        a.onRequestPermissionsResult(r.requestCode, p, intArrayOf(-1)); idle()
        assertFalse(a.getSharedPreferences("settings", 0).getBoolean("save", true))
        // An empty result stores false and a grant stores true; the last grant leaves save true
        // for the next save.
        for (g in listOf(intArrayOf(0), intArrayOf(), intArrayOf(0))) {
            frag().onRequestPermissionsResult(100, p, g)
            assertEquals(g.isNotEmpty(), a.getSharedPreferences("settings", 0).getBoolean("save", false))
        }
        answer(R.id.save, R.string.save_dialog, true)
        // With save now true, saving goes through and adds exactly one image.
        assertEquals(n + 1, inserts())
        val il = a.interstitialAd!!
        menu(R.id.resize)
        assertEquals(R.id.cropEditorFmt, nav().currentDestination!!.id)
        assertEquals(R.id.switchImageFmt, nav().previousBackStackEntry!!.destination.id)
        // Resize used the interstitial, and a different one was loaded before the crop editor
        // appeared.
        assertNotSame(il, a.interstitialAd!!)
        // An interstitial that fails to show still opens the crop editor.
        a.onBackPressedDispatcher.onBackPressed(); idle()
        a.interstitialAd = FailingInterstitial()
        menu(R.id.resize)
        assertEquals(R.id.cropEditorFmt, nav().currentDestination!!.id)
    }
}
