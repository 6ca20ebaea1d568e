/*
 * Callback passed to MobileAds.initialize in MyApp. It ignores the reported status, so the app
 * takes no action when the ad SDK finishes starting.
 */
package com.daldalia.gamebooster;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitializationListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
