/*
 * Base activity that initialises the mobile ads SDK and keeps one interstitial and one rewarded ad
 * preloaded, with native ads collected in AdCache. initAds must run first: its completion callback
 * sets AppConfig.isReady and only then starts the full-screen loads and one batch native request.
 * Loaded ads arrive later through the load callbacks into the public fields, and onAdFlowFinished
 * refills whichever field is null. showBanner and onFragmentPause act on the view with id banner
 * only when the current layout contains one.
 */
package app.chooser;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.wallpaper.wallpapers.KittensCatsCuteWallpapersandBackgrounds.R;

import core.AdCache;

/**
 * Holds the loaded full-screen ads; a null field means that ad was shown and is not loaded again
 * yet.
 */
public class BaseActivity extends AppCompatActivity {
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;

    /**
     * The status argument is not inspected; completion alone sets the flag and triggers every
     * load.
     */
    public void initAds() {
        MobileAds.initialize(this, status -> {
            // Set before the loads start, so LoadingThread can go on while the ads themselves are
            // still loading.
            AppConfig.isReady = true;
            loadInterstitial();
            loadRewarded();
            // Requests up to three native ads in one call; each ad delivered is appended to
            // AdCache.nativeAds.
            new AdLoader.Builder(this, getString(R.string.native_ad_unit))
                    .forNativeAd(ad -> AdCache.INSTANCE.getNativeAds().add(ad))
                    .build()
                    .loadAds(new AdRequest.Builder().build(), 3);
        });
    }

    /**
     * Asynchronous: interstitialAd keeps its old value until onAdLoaded fires, and since only
     * success is overridden, a failed load leaves the field as it was.
     */
    public void loadInterstitial() {
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }

    /**
     * Same pattern as loadInterstitial for the rewarded field; being private, other classes reload
     * it only through onAdFlowFinished.
     */
    private void loadRewarded() {
        RewardedAd.load(this, getString(R.string.rewarded_ad_unit), new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                    }
                });
    }

    // Loads again whichever ad the finished flow dropped.
    public void onAdFlowFinished() {
        // A field that still holds an ad is left alone, so no second request is made for it.
        if (interstitialAd == null) {
            loadInterstitial();
        }
        if (rewardedAd == null) {
            loadRewarded();
        }
    }

    /**
     * Looks the banner up in the current content view; a layout without R.id.banner skips loading.
     */
    public void showBanner() {
        AdView banner = findViewById(R.id.banner);
        if (banner != null) {
            banner.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Pauses the banner view when the layout has one; a missing banner is ignored.
     */
    public void onFragmentPause() {
        AdView banner = findViewById(R.id.banner);
        if (banner != null) {
            banner.pause();
        }
    }
}
