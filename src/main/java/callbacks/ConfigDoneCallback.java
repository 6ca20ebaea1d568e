package callbacks;

import com.daldalia.gamebooster.activity.SplashActivity;

/**
 * Runs on the main thread once the config fetch is over: lets the splash leave, registers the
 * ads and leaves when no consent is pending. A finished splash is left alone.
 */
public final class ConfigDoneCallback implements Runnable {
    public final SplashActivity activity;

    public ConfigDoneCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A finishing or destroyed activity must not load ads or navigate, so the callback returns
        // early.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // Set before anything else, so the splash records that the fetch is over even when consent
        // is still pending.
        activity.canNavigate = true;
        activity.loadAds();
        if (!activity.needsPrivacyConsent) activity.navigateToMain();
    }
}
