/*
 * Background poller that carries the ads readiness flag over to an AboutUsFmt fragment's UI.
 */
package app.crop

import android.os.Handler
import android.os.Looper
import app.chooser.AppConfig
import com.app.wallpaper.fmt.AboutUsFmt

/**
 * Waits until the ads are initialised, then updates the loading state on the main thread while
 * the fragment still shows its view.
 */
class LoadingThread(private val fmt: AboutUsFmt) : Thread() {
    init {
        // A daemon thread, so one still waiting for readiness does not keep the process alive.
        isDaemon = true
    }

    override fun run() {
        // Checks every 100 ms; if initialisation never completes, the loop keeps waiting.
        while (!AppConfig.isReady) sleep(100)
        Handler(Looper.getMainLooper()).post {
            // The fragment may have been detached by the time this runs, so the check is repeated
            // on the main thread.
            if (fmt.isAdded && fmt.view != null) AboutUsFmt.updateLoadingState(fmt)
        }
    }
}
