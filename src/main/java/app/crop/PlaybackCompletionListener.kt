/*
 * A shared singleton; the player must not be used again after this release.
 */
package app.crop

import android.media.MediaPlayer

/**
 * Releases a tap sound player once it has played.
 */
object PlaybackCompletionListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        mp.release()
    }
}
