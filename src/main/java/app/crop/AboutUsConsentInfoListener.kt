/*
 * Decides, after a consent-status refresh, whether AboutUsFmt must first collect consent. In the
 * EEA or an unknown region, an UNKNOWN status builds and loads a ConsentForm, stores it on the
 * fragment and returns. The UI update and ad start are then left to AboutUsConsentFormListener.
 * Otherwise the fragment's loading state is refreshed and ads are initialized straight away.
 */
package app.crop

import android.util.Log
import app.chooser.BaseActivity
import com.app.wallpaper.fmt.AboutUsFmt
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import java.net.MalformedURLException
import java.net.URL

class AboutUsConsentInfoListener(private val fragment: AboutUsFmt) : ConsentInfoUpdateListener {
    override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
        // Outside the EEA the status is ignored and control falls through to the UI update and
        // initAds.
        if (ConsentInformation
                .getInstance(fragment.context)
                .isRequestLocationInEeaOrUnknown()) {
            // Define the ConsentForm object which can be loaded.
            val consentForm: ConsentForm
            when (consentStatus) {
                ConsentStatus.UNKNOWN -> {
                    Log.i("HI","UNKNOWN")
                    // User has not provided consent yet, so load the consent form.
                    // Instantiate a consent form.
                    var privacyUrl: URL? = null
                    // A malformed policyUrl is only logged, and the builder then gets a null URL.
                    try {
                        privacyUrl = URL(fragment.policyUrl)
                    } catch (e: MalformedURLException) {
                        Log.e(fragment.logTag, "Error processing privacy policy url", e)
                    }
                    val form = ConsentForm.Builder(fragment.context, privacyUrl)
                    form.withListener(AboutUsConsentFormListener(fragment))
                    form.withPersonalizedAdsOption()
                    form.withNonPersonalizedAdsOption()
                    consentForm = form.build()

                    // Handle loading the consent form.
                    fragment.consentForm = consentForm
                    consentForm.load()

                    return
                }
                // Known choices only log and fall through; any other status returns without
                // updating the UI or starting ads.
                ConsentStatus.NON_PERSONALIZED -> Log.i("HI","NON")
                ConsentStatus.PERSONALIZED -> Log.i("HI","PERSON")
                else -> return
            }
        }

        // Update UI
        AboutUsFmt.updateLoadingState(fragment)

        // Initialize mobile ads
        (fragment.activity as BaseActivity).initAds()
    }

    /**
     * A failed refresh only logs, so neither the loading state nor the ads are touched.
     */
    override fun onConsentInfoUpdateFailed(errorDescription: String) {
        Log.i("HI", errorDescription)
    }
}
