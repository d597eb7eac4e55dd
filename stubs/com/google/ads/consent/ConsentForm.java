// Stand-in for the ads consent library's ConsentForm (not served): shown, it closes at once with NON_PERSONALIZED and keeps it.
package com.google.ads.consent;

import android.content.Context;
import java.net.URL;

public class ConsentForm {
    private final Context context;
    private final ConsentFormListener listener;

    private ConsentForm(Context context, ConsentFormListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Loads nothing and reports the form loaded at once, unlike the library, which loads the form
     * page first.
     */
    public void load() {
        listener.onConsentFormLoaded();
    }

    public void show() {
        listener.onConsentFormOpened();
        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        listener.onConsentFormClosed(ConsentStatus.NON_PERSONALIZED, false);
    }

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener;

        /**
         * The privacy URL is ignored here.
         */
        public Builder(Context context, URL privacyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(context, listener);
        }
    }
}
