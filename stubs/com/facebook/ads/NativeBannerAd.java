package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for Facebook Audience Network (an ad service, not brought in): no ad server here, so no ad ever fills. */
public class NativeBannerAd implements Ad {
    private AbstractAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
    }

    public void setAdListener(AbstractAdListener listener) {
        this.listener = listener;
    }

    /** Every load ends without a fill. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onError(NativeBannerAd.this, new AdError("No fill"));
            }
        });
    }
}
