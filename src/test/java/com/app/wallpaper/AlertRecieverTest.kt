/*
 * Sends the alarm broadcast nine times and checks that each one sets the system wallpaper to the
 * next bundled asset image, wrapping from the eighth image back to the first.
 */
package com.app.wallpaper

import android.app.WallpaperManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlertRecieverTest {
    @Test
    fun eachAlarmSetsNextImageWrapping() {
        val ctx = RuntimeEnvironment.getApplication()
        val wm = shadowOf(WallpaperManager.getInstance(ctx))
        // The first broadcast must give image 1 and the ninth must give image 1 again, so the
        // receiver cycles through exactly eight images starting from the first.
        for (n in listOf(1, 2, 3, 4, 5, 6, 7, 8, 1)) {
            ctx.sendBroadcast(Intent(ctx, AlertReciever::class.java))
            shadowOf(Looper.getMainLooper()).idle()
            val want = ctx.assets.open("zip_img/img_0$n.jpg").use { BitmapFactory.decodeStream(it) }
            assertTrue("img $n", wm.getBitmap(WallpaperManager.FLAG_SYSTEM)!!.sameAs(want))
        }
    }
}
