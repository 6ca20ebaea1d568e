// STAND-IN for Google Mobile Ads (play-services-ads): full-screen ad events; every method does nothing.
package com.google.android.gms.ads;

/**
 * Lacks onAdShowedFullScreenContent, unlike the SDK.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
