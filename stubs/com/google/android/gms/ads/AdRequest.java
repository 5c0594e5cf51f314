package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads (an ad service, not brought in): no ad server here, so no ad ever fills. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
