/*
 * One object plays two roles. apply runs the background read of the game tray and returns it as
 * the stream's value. onStop moves on to MainActivity once the icon fade ends.
 */
package splash;

import com.daldalia.gamebooster.activity.SplashActivity;

import app.animation.FadeAnimation;
import io.reactivex.rxjava3.functions.Function;

/**
 * The splash's background step (on the io thread: reads the stored games through the activity's
 * appInfoDao) and the stop listener of its icon fade (asks the activity to go on to MainActivity).
 */
public final class SplashCallback implements Function<Object, Object>, FadeAnimation.StopListener {
    public final SplashActivity activity;

    public SplashCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object ignored) {
        return activity.appInfoDao.selectGameTray();
    }

    @Override
    public final void onStop() {
        // A fade that ends after the splash has started closing must not open another screen.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.navigateToMain();
    }
}
