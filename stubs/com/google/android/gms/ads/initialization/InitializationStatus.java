// STAND-IN for Google Mobile Ads (play-services-ads): the start-up status handed to the listener.
package com.google.android.gms.ads.initialization;

/**
 * No getAdapterStatusMap here, unlike the SDK.
 */
public interface InitializationStatus {
}
