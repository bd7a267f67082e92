/*
 * Keeps at most one loaded interstitial ad and lets subclasses show it before going on with an
 * action. onCreate initializes the Mobile Ads SDK and starts the first load. loadInterstitial
 * stores the ad when it arrives. showInterstitial records the caller's listener and reload flag,
 * then shows the ad if one is ready. The fields interstitialAd, adListener and pendingShow are
 * shared between these methods and the ad's callbacks.
 */
package com.lordetia.animalsounds.animal_sound;

import android.os.Bundle;

import androidx.annotation.NonNull;

public class BaseAdActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Null until a load succeeds, and set back to null when a load fails or after the ad is
     * dismissed or fails to show, so a non-null value means an ad is ready to show.
     */
    com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    com.google.android.gms.ads.AdListener adListener;
    /**
     * Set by each showInterstitial call; when true at dismissal, another loadInterstitial call
     * starts.
     */
    private boolean pendingShow;

    public void loadInterstitial() {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        // The load is asynchronous: this returns at once, and one of the callbacks below later
        // sets interstitialAd.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, getString(R.string.interstitial_ads_id), adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull com.google.android.gms.ads.LoadAdError error) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                    // Whether the ad closes or fails to show, the used ad is cleared first, a new
                    // load starts if pendingShow is set, and then the stored listener's
                    // onAdClosed() runs. Only the listener from the latest showInterstitial call
                    // is notified.
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                        if (pendingShow) {
                            loadInterstitial();
                        }
                        if(adListener!=null){
                            adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError error) {
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
            }
        });
    }

    /**
     * Returns true only when a loaded ad was shown, and the caller then waits for the listener's
     * onAdClosed(); on false the caller must carry on by itself. The listener and flag are stored
     * even when false is returned, replacing those from any earlier call.
     */
    protected boolean showInterstitial(boolean loadAfterShown, com.google.android.gms.ads.AdListener adListener) {
        this.adListener = adListener;
        this.pendingShow = loadAfterShown;
        if (interstitialAd != null) {
            interstitialAd.show(this);
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The empty callback ignores the initialization status, and loadInterstitial runs right
        // after without waiting for it.
        com.google.android.gms.ads.MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull com.google.android.gms.ads.initialization.InitializationStatus status) {
            }
        });

        loadInterstitial();
    }
}
