/*
 * Relays consent-form events to AboutUsFmt: it shows the form once loaded, and on close
 * re-initializes ads only for a personalized choice, then refreshes the fragment's loading state.
 */
package app.crop

import app.chooser.BaseActivity
import com.app.wallpaper.fmt.AboutUsFmt
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentStatus

class AboutUsConsentFormListener(private val fragment: AboutUsFmt) : ConsentFormListener() {
    override fun onConsentFormLoaded() {
        // This is the form stored on the fragment before load(); if it is null, nothing is shown.
        fragment.consentForm?.show()
    }

    override fun onConsentFormClosed(status: ConsentStatus, userPrefersAdFree: Boolean) {
        // Consent form was closed.
        if (status == ConsentStatus.PERSONALIZED) {
            // Reinitialize the ad SDKs here.
            (fragment.activity as BaseActivity).initAds()
        }
        // Update UI
        AboutUsFmt.updateLoadingState(fragment)
    }
}
