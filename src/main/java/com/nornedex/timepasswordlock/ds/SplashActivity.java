/*
 * Launch screen that decides whether an ad is shown, then opens the next page. After a 1 s post
 * and a further 5 s post, SetView sends purchased, offline or non-store users to
 * ContinueWithoutAdsProcess and runs the consent flow for the rest. That flow ends in
 * ContinueAdsProcess, or in ErrorProcess on failure. Ad_Show gates the ad-loaded callback and the
 * timers, and whichever opens the next page first clears it, so the others skip. The next page is
 * the permission page when overlay drawing is not allowed, otherwise the home page.
 */
package com.nornedex.timepasswordlock.ds;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.nornedex.timepasswordlock.ds.Activity.DefultPermissionActivity;
import com.nornedex.timepasswordlock.ds.Activity.HomePage_Actitivty;
import com.nornedex.timepasswordlock.ds.PinLock.Utils.MySharedPreference;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashActivity extends AppCompatActivity {

    String TAG = "SplashActivity :";
    /**
     * Seconds ContinueWithoutAdsProcess waits before leaving: 3 gives 3 * 1000 = 3000 ms.
     */
    int waiting_second = 3;
    InterstitialAd ad_mob_interstitial;
    AdRequest interstitial_adRequest;
    boolean Ad_Show = false;
    boolean in_app_check;
    ConsentForm mConsentForm;
    ConsentInformation mConsentInformation;
    MySharedPreference mySharedPreference;
    boolean check_click;

    /**
     * Polled by the splash-screen condition. Only the consent-form path sets it false, so on every
     * other path the system splash stays up until the next page replaces this one.
     */
    private boolean keepSplashOn = true;
    private final int SPLASH_API_DELAY = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // installSplashScreen must run before super.onCreate, as the splash library requires.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(SplashActivity.this);

        super.onCreate(savedInstanceState);

        mySharedPreference = MySharedPreference.getPreferences(this);
        check_click = mySharedPreference.getDefuActitivtyCheckClick();

        // Keep the splash screen shown while keepSplashOn is true
        splashScreen.setKeepOnScreenCondition(new SplashScreen.KeepOnScreenCondition() {
            @Override
            public boolean shouldKeepOnScreen() {
                return keepSplashOn;
            }
        });

        // Start after SPLASH_API_DELAY milliseconds
        new Handler().postDelayed(mRunnable, SPLASH_API_DELAY);

    }

    // Runs after the splash delay
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Held false through the splash; in this class it becomes true again only when the
            // interstitial is dismissed.
            eu_consent_Helper.is_show_open_ad = false;
            SetView();
        }
    };

    private void SetView() {

        // Read once here and used by the branch below, which runs 5000 ms later, so about 6 s pass
        // after onCreate before any route is chosen.
        in_app_check = ACApplication.IsAdPurchased();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                if (in_app_check) {
                    // The purchase is recorded under REMOVE_ADS, and neither consent nor an ad is
                    // requested.
                    FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                    ContinueWithoutAdsProcess();
                } else {
                    if (EUGeneralClass.isOnline(SplashActivity.this)) { // Have internet
                        if (ACApplication.IsGooglePlayUser()) {
                            DoConsentProcess();
                        } else {
                            // Not a Google Play user: don't show ads
                            ContinueWithoutAdsProcess();
                        }
                    } else {
                        // Could not load ads because there is no internet!
                        ContinueWithoutAdsProcess();
                    }
                }
            }
        }, 5000);
    }

    private void DoConsentProcess() {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        mConsentInformation = UserMessagingPlatform.getConsentInformation(this);
        mConsentInformation.requestConsentInfoUpdate(this, params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // EEA_USER is saved false only when consent is NOT_REQUIRED and no form is
                        // available; an available form forces it true below.
                        if (mConsentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                            FastSave.getInstance().saveBoolean("EEA_USER", false);
                            Log.e(TAG, "User Consent not required!");
                        } else {
                            FastSave.getInstance().saveBoolean("EEA_USER", true);
                            Log.e(TAG, "User Consent required!");
                        }

                        if (mConsentInformation.isConsentFormAvailable()) {
                            Log.e(TAG, "Consent Form needed!");
                            FastSave.getInstance().saveBoolean("EEA_USER", true);
                            // ADS_CONSENT_SET is written only when a shown form is dismissed, so a
                            // later launch skips loading the form again.
                            if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                                Log.e(TAG, "Consent already set!");
                                ContinueAdsProcess();
                            } else {
                                LoadConsentForm();
                            }
                        } else {
                            Log.e(TAG, "Consent From not needed!");
                            ContinueAdsProcess();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // Consent not obtained in current session.
                        Log.e(TAG, "Consent From Failure!");
                        // When the consent info cannot be updated, ErrorProcess still picks a
                        // route.
                        ErrorProcess();
                    }
                });
    }

    public void LoadConsentForm() {
        UserMessagingPlatform.loadConsentForm(this, new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        // Kept in a field so the show call below works on the loaded form.
                        mConsentForm = consentForm;
                        // With any status other than REQUIRED the loaded form is not shown and
                        // the ads process goes on.
                        if (mConsentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            // Hide the splash screen so the consent form can be shown
                            keepSplashOn = false;
                            // The form is shown over this activity. On dismissal, with or without
                            // a FormError, consent is marked set and the ads process goes on.
                            mConsentForm.show(
                                    SplashActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(@Nullable FormError formError) {
                                            // Handle dismissal by going on with the ads process.
                                            FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
                                            ContinueAdsProcess();
                                        }
                                    });
                        } else {
                            ContinueAdsProcess();
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        Log.e(TAG, "Consent From Failure!");
                        ErrorProcess();
                    }
                }
        );
    }

    private void ErrorProcess() {
        // Without a saved REMOVE_ADS purchase the ads process still goes on after a consent
        // failure.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ContinueAdsProcess();
        } else {
            ContinueWithoutAdsProcess();
        }
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, or an
     * empty string if MD5 is unavailable.
     */
    public final static String md5(final String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255: -1 becomes 255 and prints
                // ff rather than ffffffff.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Pads one-digit values, e.g. 10 gives a, which becomes 0a, so each of the 16
                // bytes takes two characters and the result has 32.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void ContinueAdsProcess() {
        Log.e("SplashScreen", "Continue Ads process call!");
        // Without the saved GOOGLE_PLAY_STORE_USERS_ONLY flag no interstitial is requested at all.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
            // Fallback: if neither the load callback nor the failure path has left the page within
            // 15 seconds, this timer opens it without an ad.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Ad_Show) {
                        HomeScreen();
                    }
                }
            }, 15000);
            LoadAdMobInterstitialAd();
        } else {
            ContinueWithoutAdsProcess();
        }
    }

    private void ContinueWithoutAdsProcess() {
        // is_ad_closed is set true on the no-ad route, on a failed load and when the ad is
        // dismissed.
        eu_consent_Helper.is_ad_closed = true;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeScreen();
            }
        }, waiting_second * 1000);
    }

    private void LoadAdMobInterstitialAd() {
        interstitial_adRequest = new AdRequest.Builder().build();
        // Set before the load starts so the callbacks and timers can each test it.
        Ad_Show = true;
        InterstitialAd.load(
                this,
                eu_consent_Helper.admob_interstial_ad_id,
                interstitial_adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        ad_mob_interstitial = interstitialAd;
                        // The ad is shown only while the app is at least STARTED. Otherwise
                        // Ad_Show stays true and the 15-second timer opens the next page without
                        // it.
                        if (Ad_Show && ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            // The next page is started and Ad_Show cleared before the ad is shown
                            // over it.
                            HomeScreenWithoutFinish();
                            Ad_Show = false;
                            DisplayInterstitialAd();
                            // Zero animations make the page switch without a transition.
                            overridePendingTransition(0, 0);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        ad_mob_interstitial = null;
                        eu_consent_Helper.is_ad_closed = true;
                        // After 3 seconds this moves on, unless another path has already cleared
                        // Ad_Show.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (Ad_Show) {
                                    HomeScreen();
                                }
                            }
                        }, 3000);
                    }
                });
    }

    private void DisplayInterstitialAd() {
        if (ad_mob_interstitial != null) {
            ad_mob_interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.e("TAG", "The ad was dismissed.");
                    // On dismissal this activity finishes and both shared flags are set true,
                    // restoring the open-ad flag that was cleared during the splash.
                    finish();
                    overridePendingTransition(0, 0);
                    eu_consent_Helper.is_ad_closed = true;
                    eu_consent_Helper.is_show_open_ad = true;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.e("TAG", "The ad failed to show.");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    ad_mob_interstitial = null;
                    Log.e("TAG", "The ad was shown.");
                }
            });
        }
        ad_mob_interstitial.show(this);
        eu_consent_Helper.is_show_open_ad = false;
    }

    private void HomeScreenWithoutFinish() {
        Ad_Show = false;

        mySharedPreference = MySharedPreference.getPreferences(this);
        check_click = mySharedPreference.getDefuActitivtyCheckClick();
        // Settings.canDrawOverlays picks the route: without overlay permission the permission page
        // opens, otherwise the home page.
        if (!Settings.canDrawOverlays(this)) {
            startActivity(new Intent(SplashActivity.this, DefultPermissionActivity.class));
            finish();
        } else {

            startActivity(new Intent(SplashActivity.this, HomePage_Actitivty.class));
            finish();

        }
    }

    private void HomeScreen() {
        // Cleared first, so any pending timer that fires afterwards skips its own call.
        Ad_Show = false;

        if (!Settings.canDrawOverlays(this)) {
            startActivity(new Intent(SplashActivity.this, DefultPermissionActivity.class));
            finish();
        } else {

            startActivity(new Intent(SplashActivity.this, HomePage_Actitivty.class));
            finish();

        }


        Log.d("CheckLog:", check_click + "");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity. ExitApp then moves the task to the back and
        // kills the process, ending the app from the splash.
        super.onBackPressed();
        ExitApp();
    }

    private void ExitApp() {
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
