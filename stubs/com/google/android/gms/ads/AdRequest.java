// Stand-in for Google Mobile Ads: no ad server here, every load fails.
package com.google.android.gms.ads;

public class AdRequest {

    // Error code of a load that found no ad to show.
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
