// Stand-in for the Google Mobile Ads SDK's AdView (not served): an empty banner view, nothing to draw.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Requests no ad, unlike the library.
     */
    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }
}
