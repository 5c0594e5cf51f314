package com.facebook.ads;

/** Stand-in for Facebook Audience Network (an ad service, not brought in): no ad server here, so no ad ever fills. */
public abstract class AbstractAdListener {
    public void onError(Ad ad, AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
    }

    public void onInterstitialDismissed(Ad ad) {
    }
}
