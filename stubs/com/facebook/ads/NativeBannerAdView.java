package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for Facebook Audience Network (an ad service, not brought in): no ad server here, so no ad ever fills. */
public class NativeBannerAdView {
    public enum Type {HEIGHT_100}

    public static View render(Context context, NativeBannerAd ad, Type type) {
        return new View(context);
    }
}
