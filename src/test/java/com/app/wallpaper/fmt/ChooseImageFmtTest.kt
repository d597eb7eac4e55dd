/*
 * Covers the image grid opened from the first row of the about screen: its items come from the
 * shared view model, native ads take every fifth slot, a tap opens the viewer, and the toolbar
 * menu has its own actions. Setup resets the static ad state and counts media info requests, which
 * the menu test treats as sounds played. Helpers reach the nav controller and the activity-scoped
 * view model whose items the grid shows.
 */
package com.app.wallpaper.fmt

import android.app.AlarmManager
import android.content.Intent
import android.os.Looper
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.chooser.AppConfig
import app.chooser.SwitchImageViewModel
import com.app.wallpaper.AlertReciever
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo

@RunWith(RobolectricTestRunner::class)
class ChooseImageFmtTest {
    /**
     * Raised each time a media player asks for its media info, once per sound played.
     */
    private var taps = 0

    @Before
    fun reset() {
        AppConfig.isReady = false
        AdCache.nativeAds.clear()
        ShadowMediaPlayer.setMediaInfoProvider { taps++; MediaInfo(100, 0) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    private fun host(a: MainActivity) = a.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    private fun nav(a: MainActivity) = host(a).navController
    /**
     * Scoped to the activity, so it returns the same instance whose items the grid lists and whose
     * page the viewer reads.
     */
    private fun vm(a: MainActivity) = ViewModelProvider(a)[SwitchImageViewModel::class.java]
    private fun openGrid(a: MainActivity): RecyclerView {
        a.findViewById<RecyclerView>(R.id.showScroll).getChildAt(0).performClick(); idle()
        assertEquals(R.id.chooseImageFmt, nav(a).currentDestination!!.id)
        return a.findViewById(R.id.grid)
    }

    @Test
    fun gridListsImagesOnceAndTapOpensViewer() {
        val a = launch()
        assertEquals(8, openGrid(a).adapter!!.itemCount)
        // Without ads the items are the eight bundled asset images in order, each as an
        // android_asset file URI.
        assertEquals((1..8).map { "file:///android_asset/zip_img/img_0$it.jpg" }, vm(a).items.map { it.path })
        // The toolbar's first ImageButton is the up button, which returns to the about screen.
        a.findViewById<Toolbar>(R.id.toolbar).children.first { it is ImageButton }.performClick(); idle()
        assertEquals(R.id.aboutUsFmt, nav(a).currentDestination!!.id)
        // back on the about screen the stored consent now loads ads: slot 5 turns into an ad
        val grid = openGrid(a)
        // Still eight items, because the ad takes the place of an image in its slot and adds no
        // entry.
        assertEquals(8, grid.adapter!!.itemCount)
        grid.scrollToPosition(2); idle()
        // Position 2 comes before any ad slot, so the viewer's page and file name line up with the
        // image list.
        grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick(); idle()
        assertEquals(R.id.switchImageFmt, nav(a).currentDestination!!.id)
        // The page is zero-based, so position 2 maps to img_03.
        assertEquals(2, vm(a).currentPage)
        assertEquals("zip_img/img_03.jpg", vm(a).fileName)
    }

    @Test
    fun nativeAdsFillEveryFifthSlotCycling() {
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED)
        val a = launch()
        // Twenty-one paths are set before the grid opens, so ad placement can be traced over more
        // than one cycle of the three cached ads.
        vm(a).setImages(List(21) { "p$it" })
        val grid = openGrid(a)
        val ads = AdCache.nativeAds
        assertEquals(3, ads.size)
        // Every index divisible by 5 except 0 holds an ad, taken in turn. Index 5 gets ad 0, 10
        // gets ad 1 and 15 gets ad 2. Index 20 wraps back to ad 0, since (20/5-1)%3 is 0.
        val want = List(21) { if (it > 0 && it % 5 == 0) "ad${(it / 5 - 1) % 3}" else "p$it" }
        // An ad item is named by its position in the cache, and any other item by its path.
        assertEquals(want, vm(a).items.map { i -> i.ad?.let { "ad${ads.indexOf(it)}" } ?: i.path })
        // The adapter gives view type 0 for an image at position 4 and type 1 for the ad at
        // position 5.
        assertEquals(listOf(0, 1), listOf(4, 5).map { grid.adapter!!.getItemViewType(it) })
    }

    @Test
    fun menuSlideshowRateLinksAndHome() {
        val a = launch()
        openGrid(a)
        // Drops the sounds counted while launching and opening the grid, so only the menu taps are
        // counted.
        taps = 0
        val menu = a.findViewById<Toolbar>(R.id.toolbar).menu
        val tap = { id: Int -> menu.performIdentifierAction(id, 0); idle() }
        val am = shadowOf(a.getSystemService(AlarmManager::class.java))
        // Reads the slideshow flag stored under key slide in the settings preferences.
        val slide = { a.getSharedPreferences("settings", 0).getBoolean("slide", false) }
        tap(R.id.settings)
        assertTrue(menu.findItem(R.id.settings).isChecked && slide())
        // Turning the slideshow on schedules exactly one repeating alarm, every 300000 ms or five
        // minutes, aimed at the alarm receiver.
        val alarm = am.scheduledAlarms.single()
        assertEquals(300000L, alarm.interval)
        assertEquals(AlertReciever::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        tap(R.id.settings)
        // A second tap unchecks the item, clears the flag and cancels the alarm.
        assertFalse(menu.findItem(R.id.settings).isChecked || slide())
        assertTrue(am.scheduledAlarms.isEmpty())
        tap(R.id.rate)
        assertTrue(ShadowLog.getLogsForTag("ReviewFlowListener").isNotEmpty())
        for ((id, url) in listOf(R.id.other to "https://play.google.com/store/apps/developer?id=Example+Developer",
                R.id.ad to "https://example.com/remove-ads")) {
            tap(id)
            val i = shadowOf(a).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW to url, i.action to i.dataString)
        }
        // Home is sent straight to the fragment's own handler, which must navigate back to the
        // about screen.
        host(a).childFragmentManager.fragments[0].onOptionsItemSelected(RoboMenuItem(android.R.id.home)); idle()
        assertEquals(R.id.aboutUsFmt, nav(a).currentDestination!!.id)
        // Six menu actions were tapped: settings twice, rate, the two links and home. Each one
        // played one sound.
        assertEquals(6, taps)
    }
}
