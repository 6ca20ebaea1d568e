/*
 * Forces the splash onward when its wait runs out: canNavigate is set first, so navigateToMain
 * already sees the flag raised.
 */
package splash;

import com.daldalia.gamebooster.activity.SplashActivity;

/**
 * Posted 5 seconds after the animated splash starts: caps the wait for the remote config by
 * letting the splash go on to MainActivity.
 */
public final class SplashDelayRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashDelayRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Nothing happens if the splash is already closing.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.canNavigate = true;
        activity.navigateToMain();
    }
}
