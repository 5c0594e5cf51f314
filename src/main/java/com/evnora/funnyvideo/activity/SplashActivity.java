/*
 * Creates one interstitial from each of two ad libraries, both with the Utils.INTERSTITIAL id,
 * starts both loading and keeps them in static fields for later screens. It then opens
 * MainActivity and finishes, so the splash leaves the back stack.
 */
package com.evnora.funnyvideo.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.evnora.funnyvideo.util.Utils;

/**
 * Launcher: starts loading the two interstitial ads that AdManager shows later, then opens the feed.
 */
public class SplashActivity extends AppCompatActivity {
    public static InterstitialAd interstitialAd;
    public static com.google.android.gms.ads.InterstitialAd interstitialAdG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(this, Utils.INTERSTITIAL);
        interstitialAd.loadAd();
        interstitialAdG = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAdG.setAdUnitId(Utils.INTERSTITIAL);
        interstitialAdG.loadAd(new AdRequest.Builder().build());
        // Starts the feed without waiting for either load to finish.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
