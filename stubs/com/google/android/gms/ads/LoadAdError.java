// Stand-in for Google Mobile Ads: the error every ad load reports, as no ad server is here.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
