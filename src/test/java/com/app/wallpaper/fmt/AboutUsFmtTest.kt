/*
 * Drives the about screen through the main activity, where the consent status stored before launch
 * decides whether ads load at once or a consent form comes first. Each test resets the static ad
 * readiness flag and native ad cache, and gives every media player a 100 ms clip so tap sounds can
 * finish. Helpers reach the shown fragment through the navigation host, tap list rows, and poll
 * the main looper for conditions that a background thread sets. FailingInterstitial reports a show
 * failure at once, so tests can check that navigation still goes on.
 */
package com.app.wallpaper.fmt

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.chooser.AppConfig
import app.crop.AboutUsConsentInfoListener
import com.app.wallpaper.MainActivity
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import java.time.Duration

// An interstitial whose show fails, as the ads SDK reports it.
class FailingInterstitial : InterstitialAd() {
    /**
     * Invokes the failure callback directly inside show, so it relies on the code under test
     * setting fullScreenContentCallback before it calls show.
     */
    override fun show(activity: Activity) = fullScreenContentCallback.onAdFailedToShowFullScreenContent(AdError())
}

@RunWith(RobolectricTestRunner::class)
class AboutUsFmtTest {
    /**
     * Looked up on each use from the application's consent singleton, so a status set in one step
     * is seen by later steps and by the activity.
     */
    private val consent get() = ConsentInformation.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun reset() {
        // AppConfig and AdCache are static and outlive a single test, so they are cleared first;
        // otherwise ads loaded by an earlier test would make this one see ads as ready.
        AppConfig.isReady = false
        AdCache.nativeAds.clear()
        // Every media player reports a 100 ms duration with no preparation delay, so each tap
        // sound can complete and be released within the idled second.
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(100, 0) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun launch(status: ConsentStatus? = null): MainActivity {
        // Null leaves the stored consent untouched; the test that launches this way expects the
        // consent form to be shown.
        status?.let { consent.setConsentStatus(it) }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }
    /**
     * The primary navigation fragment of the nav host's child manager is the screen currently
     * shown.
     */
    private fun MainActivity.fmt() = supportFragmentManager.findFragmentById(R.id.nav_host)!!
        .childFragmentManager.primaryNavigationFragment!!
    private fun MainActivity.entry(i: Int) = findViewById<RecyclerView>(R.id.showScroll).getChildAt(i)
    private fun MainActivity.tap(i: Int) { entry(i).performClick(); idle() }
    private fun MainActivity.dest() = NavHostFragment.findNavController(fmt()).currentDestination!!.id
    /**
     * Checks up to 200 times with 50 ms sleeps, about ten seconds, idling the main looper between
     * checks so work posted back from background threads can run; it returns the result of one
     * last check.
     */
    private fun waitFor(cond: () -> Boolean): Boolean {
        repeat(200) { if (cond()) return true; Thread.sleep(50); idle() }
        return cond()
    }
    private fun MainActivity.assertReadyShown() {
        // Waits because the ready state is set from a loading thread; the banner must stay gone
        // even when that state shows.
        assertTrue(waitFor { findViewById<View>(R.id.progressBar).visibility == View.VISIBLE })
        assertEquals(View.GONE, findViewById<View>(R.id.banner).visibility)
    }

    @Test
    fun entriesAndTapsWithoutAds() {
        // One shadow is collected per media player created, one per tap, so their final states can
        // be checked after all the taps.
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        val a = launch()
        val icons = listOf(R.mipmap.ic_launcher, R.drawable.ic_rate, R.drawable.google_play)
        // Row 0 shows no ad label while rows 1 and 2 do, and each row's icon must come from the
        // listed resource at the same index.
        listOf(View.GONE, View.VISIBLE, View.VISIBLE).forEachIndexed { i, v ->
            assertEquals(v, a.entry(i).findViewById<View>(R.id.ad_text).visibility)
            val d = a.entry(i).findViewById<ImageView>(R.id.image_show).drawable
            assertEquals(icons[i], shadowOf(d).createdFromResId)
        }
        a.tap(1)
        // With no store connection the review flow fails, so the test waits until that failure is
        // logged with a throwable under the ReviewFlowListener tag.
        assertTrue(waitFor { ShadowLog.getLogsForTag("ReviewFlowListener").any { it.throwable != null } })
        a.tap(2)
        val i = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, i.action)
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", i.dataString)
        // With no consent stored, no interstitial is loaded, so tapping row 0 goes straight to the
        // grid.
        assertNull(a.interstitialAd)
        a.tap(0)
        assertEquals(R.id.chooseImageFmt, a.dest())
        // Each tap's sound player is released once it has played.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(List(3) { ShadowMediaPlayer.State.END }, players.map { it.state })
    }

    @Test
    fun failedInterstitialStillOpensGridAndLoadsNext() {
        val a = launch(ConsentStatus.PERSONALIZED)
        val failing = FailingInterstitial()
        // Replaces the loaded ad so that the tap meets a show failure; the screen must still
        // navigate and then load a different interstitial.
        a.interstitialAd = failing
        a.tap(0)
        assertEquals(R.id.chooseImageFmt, a.dest())
        assertNotSame(failing, a.interstitialAd)
    }

    @Test
    fun interstitialShownOnceThenGridAndNextLoaded() {
        val a = launch(ConsentStatus.PERSONALIZED)
        val first = a.interstitialAd!!
        a.tap(0)
        val logs = ShadowLog.getLogsForTag("AboutUsFmt").map { it.msg }
        // The show and dismiss log lines must each appear exactly once, so one tap shows the ad
        // only once.
        assertEquals(1, logs.count { it == "Ad showed fullscreen content." })
        assertEquals(1, logs.count { it == "Ad was dismissed." })
        assertEquals(R.id.chooseImageFmt, a.dest())
        assertNotNull(a.interstitialAd)
        assertNotSame(first, a.interstitialAd)
    }

    @Test
    fun unknownConsentShowsFormAndLeavesAdsOff() {
        val a = launch()
        val f = a.fmt() as AboutUsFmt
        assertNotNull(f.consentForm)
        // Closing the form leaves consent non-personalised and starts no ads: not ready, no
        // rewarded ad and no cached native ads.
        assertEquals(ConsentStatus.NON_PERSONALIZED, consent.consentStatus)
        assertFalse(AppConfig.isReady)
        assertNull(a.rewardedAd)
        assertTrue(AdCache.nativeAds.isEmpty())
        // A failed consent update only logs its message under the tag HI and does not mark ads as
        // ready.
        AboutUsConsentInfoListener(f).onConsentInfoUpdateFailed("offline")
        assertTrue(ShadowLog.getLogsForTag("HI").any { it.msg == "offline" })
        assertFalse(AppConfig.isReady)
        // The form's close started the loading thread: it shows the ready state once ads are up.
        AppConfig.isReady = true
        a.assertReadyShown()
    }

    @Test
    fun storedConsentInitialisesAdsAtOnce() {
        val a = launch(ConsentStatus.NON_PERSONALIZED)
        // A stored answer starts ads during launch: one interstitial, one rewarded ad and three
        // cached native ads.
        assertTrue(AppConfig.isReady)
        assertNotNull(a.interstitialAd)
        assertNotNull(a.rewardedAd)
        assertEquals(3, AdCache.nativeAds.size)
        a.assertReadyShown()
    }
}
