/*
 * Loads AdMob banner and native ads into layouts supplied by the caller, and hides the layout
 * whenever ads are off or a load fails. Each entry point first asks CanShowAds, which combines the
 * purchase flag, the installer check and network state. A banner is rebuilt on every call. The
 * native ad loaded last is held in a static field so that DestroyNativeAd, which takes no
 * arguments, can release it, and each new native load destroys the previous ad before replacing
 * it.
 */
package com.nornedex.timepasswordlock.ds;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdNetworkClass {

    private static final String TAG = "AdNetworkClass";

    // The native ad on screen; PauseNativeAd/DestroyNativeAd take no arguments.
    private static NativeAd native_ad;

    // No ads once they are bought, outside Google Play installs, or offline.
    static boolean CanShowAds(Context context) {
        // The purchase flag is checked first, so the installer and network lookups run only while
        // ads are still enabled. MyInterstitialAdsManager uses the same check.
        return !ACApplication.IsAdPurchased() && ACApplication.IsGooglePlayUser() && EUGeneralClass.isOnline(context);
    }

    public static void ShowBannerAd(Activity activity, RelativeLayout ad_layout) {
        LoadBanner(activity, ad_layout, AdSize.BANNER);
    }

    public static void ShowBannerRectangleAd(Activity activity, RelativeLayout ad_layout) {
        LoadBanner(activity, ad_layout, AdSize.MEDIUM_RECTANGLE);
    }

    private static void LoadBanner(Activity activity, final RelativeLayout ad_layout, AdSize ad_size) {
        // The container is hidden so it takes no space when no ad will load.
        if (!CanShowAds(activity)) {
            ad_layout.setVisibility(View.GONE);
            return;
        }

        // Callers load again on every onResume, so a banner from an earlier call is released.
        for (int i = ad_layout.getChildCount() - 1; i >= 0; i--) {
            // Only AdView children are removed, so other views in the container stay. Going
            // backwards keeps the indices valid while children are removed.
            if (ad_layout.getChildAt(i) instanceof AdView) {
                ((AdView) ad_layout.getChildAt(i)).destroy();
                ad_layout.removeViewAt(i);
            }
        }

        AdView ad_view = new AdView(activity);
        ad_view.setAdUnitId(eu_consent_Helper.admob_banner_ad_id);
        ad_view.setAdSize(ad_size);
        ad_view.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The container keeps its current visibility until a result arrives: success shows
                // it and failure hides it.
                ad_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(TAG, "Banner failed to load: " + loadAdError);
                ad_layout.setVisibility(View.GONE);
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT lets the AdView take the size of its AdSize, such as 320x50 dp for BANNER
        // or 300x250 dp for MEDIUM_RECTANGLE, centred in the container.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ad_layout.addView(ad_view, params);
        ad_view.loadAd(new AdRequest.Builder().build());
    }

    public static void ShowNativeAd(Activity activity, final FrameLayout native_ad_layout,
                                    final RelativeLayout ad_layout, final NativeAdView native_ad_view) {
        if (!CanShowAds(activity)) {
            ad_layout.setVisibility(View.GONE);
            return;
        }

        AdLoader ad_loader = new AdLoader.Builder(activity, eu_consent_Helper.admob_native_ad_id)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Replaces the ad of an earlier call.
                        DestroyNativeAd();
                        native_ad = nativeAd;
                        // The layout is emptied before native_ad_view is added, so repeated loads
                        // do not stack views.
                        native_ad_layout.removeAllViews();
                        native_ad_layout.addView(native_ad_view);
                        ad_layout.setVisibility(View.VISIBLE);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e(TAG, "Native ad failed to load: " + loadAdError);
                        ad_layout.setVisibility(View.GONE);
                    }
                })
                .build();
        ad_loader.loadAd(new AdRequest.Builder().build());
    }

    public static void PauseNativeAd() {
        // The Mobile Ads NativeAd has no pause call: the ad stays attached until DestroyNativeAd
        // or until the next ShowNativeAd replaces it.
        Log.d(TAG, "PauseNativeAd: " + (native_ad != null ? "native ad kept" : "no native ad"));
    }

    public static void DestroyNativeAd() {
        // Does nothing when no ad is held. Clearing the field stops a later call from destroying
        // the same ad twice.
        if (native_ad != null) {
            native_ad.destroy();
            native_ad = null;
        }
    }
}
