/*
 * Subclasses supply the two callbacks and call ShowInterstitialAd at the point where their flow
 * should continue. The constructor starts loading the ad, and the result lands in interstitial_ad.
 * If ads are off, the load has not finished or it failed, onFailedInterstitialAd runs at once; if
 * an ad was shown, onSuccessInterstitialAd runs after the user closes it.
 */
package com.nornedex.timepasswordlock.ds;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Preloads one interstitial when created; ShowInterstitialAd shows it, or reports failure at
 * once so the caller goes on.
 */
public abstract class MyInterstitialAdsManager {

    private static final String TAG = "MyInterstitialAdsManager";

    private InterstitialAd interstitial_ad;

    public MyInterstitialAdsManager(Activity activity) {
        // When ads are off no request is made, so interstitial_ad stays null and every show call
        // reports failure.
        if (AdNetworkClass.CanShowAds(activity)) {
            InterstitialAd.load(activity, eu_consent_Helper.admob_interstial_ad_id, new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            interstitial_ad = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.e(TAG, "Interstitial failed to load: " + loadAdError);
                            interstitial_ad = null;
                        }
                    });
        }
    }

    public abstract void onSuccessInterstitialAd();

    public abstract void onFailedInterstitialAd();

    public void ShowInterstitialAd(Activity activity) {
        // Null means the ad is not loaded yet, failed to load, or has already been shown.
        if (interstitial_ad != null) {
            // The callbacks are attached just before showing, so they reach this instance's
            // overrides for this one show.
            interstitial_ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    onSuccessInterstitialAd();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.e(TAG, "Interstitial failed to show: " + adError);
                    onFailedInterstitialAd();
                }
            });
            // Keeps the app-open ad away while the interstitial is on screen.
            eu_consent_Helper.is_show_open_ad = false;
            interstitial_ad.show(activity);
            // An interstitial can be shown only once.
            interstitial_ad = null;
        } else {
            onFailedInterstitialAd();
        }
    }
}
