/*
 * Broadcast receiver that moves the wallpaper slideshow on by one image per broadcast and keeps
 * its position in the settings preferences.
 */
package com.app.wallpaper

import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory

/**
 * The slideshow alarm: each alarm sets the next image of zip_img as wallpaper, after the last the
 * first again.
 */
class AlertReciever : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val images = context.assets.list("zip_img") ?: return
        val settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        // The modulo wraps the stored counter: with 4 images, a stored 4 gives index 0, so the
        // first image comes back.
        val index = settings.getInt("slide_index", 0) % images.size
        // use closes the asset stream even if decoding or setBitmap throws.
        context.assets.open("zip_img/" + images[index]).use {
            WallpaperManager.getInstance(context).setBitmap(BitmapFactory.decodeStream(it))
        }
        // Stores index + 1 rather than the old counter plus one, so the value never exceeds the
        // image count. Example: with 4 images, index 3 stores 4, and the next broadcast wraps that
        // to 0.
        settings.edit().putInt("slide_index", index + 1).apply()
    }
}
