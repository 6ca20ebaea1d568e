// STAND-IN for Google Mobile Ads (play-services-ads): a plain stand-in that serves no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private MobileAds() {
    }

    /** There is no SDK to start: the listener is told on the main thread that start-up is done. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The status lists no adapters, unlike the SDK's per-adapter status map.
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }

    /** No request reaches a server, so the settings change nothing. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
