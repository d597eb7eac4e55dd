// Stand-in for the Google Mobile Ads SDK's RewardedAd (not served): loads at once, show reports shown, the reward, then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        // The context, ad unit id and request are ignored here.
        loadCallback.onAdLoaded(new RewardedAd());
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        // One unit of a nameless reward for watching to the end.
        listener.onUserEarnedReward(new RewardItem(1, ""));
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
