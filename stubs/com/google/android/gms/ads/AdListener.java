// STAND-IN for Google Mobile Ads (play-services-ads): banner events; every method does nothing.
package com.google.android.gms.ads;

/**
 * Lacks onAdLoaded, unlike the SDK's AdListener.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
