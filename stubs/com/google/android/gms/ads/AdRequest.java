// Stand-in for Google Mobile Ads' AdRequest. While failure is set (a test's own call), every load
// fails with it; otherwise every load succeeds.
package com.google.android.gms.ads;

public class AdRequest {
    public static LoadAdError failure;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
