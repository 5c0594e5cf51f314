/*
 * Puts an interstitial in front of navigation: the caller's intent starts when a shown ad is
 * dismissed, or at once when neither ad is ready, with the com.facebook.ads ad tried before the
 * Google one. After a dismissal the same ad object is loaded again, so a later call can show it.
 * Native banner ads are rendered with the HEIGHT_100 template and added to a given container, and
 * an optional loading label is hidden whether the load succeeds or fails.
 */
package com.evnora.funnyvideo.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * The ad step in front of the app's intents, and the native ads of the downloads tab and the feed.
 */
public class AdManager {
    private static final String TAG = "AdManager";

    /**
     * Shows a loaded interstitial and starts the intent when it closes. With none loaded the intent
     * starts at once on the caller's thread, so ActivityNotFoundException reaches the caller.
     */
    public static void showInterstitialAd(final Activity activity, final InterstitialAd interstitialAd, String adId,
                                          final com.google.android.gms.ads.InterstitialAd interstitialAdG,
                                          final Intent intent, final boolean finish) {
        // A null or not yet loaded ad falls through to the Google ad, and then to starting the
        // intent directly.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            // The listener is set again on every call, so a dismissal starts only the intent of
            // the latest call.
            interstitialAd.setAdListener(new AbstractAdListener() {
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Loads again before navigating, so a later call finds a loaded ad.
                    interstitialAd.loadAd();
                    startIntent(activity, intent, finish);
                }
            });
            interstitialAd.show();
        } else if (interstitialAdG != null && interstitialAdG.isLoaded()) {
            interstitialAdG.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Same order as the other branch: a new load first, then the intent.
                    interstitialAdG.loadAd(new AdRequest.Builder().build());
                    startIntent(activity, intent, finish);
                }
            });
            interstitialAdG.show();
        } else {
            startIntent(activity, intent, finish);
        }
    }

    /** The share buttons' form; type names the button. The intent goes on the same way. */
    public static void showInterstitialAd(Activity activity, InterstitialAd interstitialAd, String adId,
                                          com.google.android.gms.ads.InterstitialAd interstitialAdG,
                                          Intent intent, boolean finish, int type) {
        showInterstitialAd(activity, interstitialAd, adId, interstitialAdG, intent, finish);
    }

    private static void startIntent(Activity activity, Intent intent, boolean finish) {
        activity.startActivity(intent);
        // finish comes after startActivity, so the new screen is already requested when this one
        // closes.
        if (finish)
            activity.finish();
    }

    /**
     * Passes no loading label, so neither listener callback touches a TextView.
     */
    public static void showBannerAd(Activity activity, String adId, RelativeLayout container) {
        loadNativeAd(activity, adId, container, null);
    }

    /** txtAdLoading shows until the load ends. */
    public static void showNativeAd(Activity activity, TextView txtAdLoading, LinearLayout linearContainer) {
        // Made visible before the load starts; the error and the loaded callback both hide it
        // again.
        txtAdLoading.setVisibility(View.VISIBLE);
        loadNativeAd(activity, Utils.NATIVE_BANNER_1, linearContainer, txtAdLoading);
    }

    private static void loadNativeAd(final Activity activity, String adId, final ViewGroup container,
                                     final TextView txtAdLoading) {
        // A new ad object on each call, so each successful load adds one more view.
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, adId);
        nativeBannerAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure the container is left as it was.
                Log.e(TAG, "Native ad: " + adError.getErrorMessage());
                if (txtAdLoading != null)
                    txtAdLoading.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (txtAdLoading != null)
                    txtAdLoading.setVisibility(View.GONE);
                // The rendered view is appended to whatever the container already holds.
                container.addView(NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100));
            }
        });
        nativeBannerAd.loadAd();
    }
}
