// STAND-IN for Google Mobile Ads (play-services-ads): the banner sizes a banner ad asks for.
package com.google.android.gms.ads;

/**
 * These sizes hold no dimensions, unlike the SDK, whose BANNER is 320x50.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
