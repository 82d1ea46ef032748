package com.nornedex.timepasswordlock.ds;

public class eu_consent_Helper {

    // Cleared while an interstitial or another full-screen page is up; set back by the callers.
    public static boolean is_show_open_ad = false;
    public static boolean is_ad_closed = false;

    // Google's sample ad-unit ids (they always serve test ads).
    public static String admob_banner_ad_id = "ca-app-pub-3940256099942544/6300978111";
    public static String admob_native_ad_id = "ca-app-pub-3940256099942544/2247696110";
    public static String admob_interstial_ad_id = "ca-app-pub-3940256099942544/1033173712";

    // In-app product that removes the ads.
    public static String remove_ads_sku = "remove_ads";
}
