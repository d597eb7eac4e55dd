/*
 * Launches the main activity and checks that the start screen's list shows exactly three entries
 * in a fixed order, read from each row's name view.
 */
package com.app.wallpaper

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wallpaper.wallpapers.KittensCatsCuteWallpapersandBackgrounds.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsAboutScreenWithThreeEntries() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.showScroll)
        // Only rows already laid out as child views are read, so this relies on all three rows
        // fitting on screen once the looper is idle.
        val names = (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.name).text.toString()
        }
        assertEquals(listOf("Wallpapers", "Rate this app", "More apps"), names)
    }
}
