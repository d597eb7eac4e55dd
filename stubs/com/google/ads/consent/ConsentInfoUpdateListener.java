// Stand-in for the ads consent library's ConsentInfoUpdateListener (not served).
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onConsentInfoUpdateFailed(String errorDescription);
}
