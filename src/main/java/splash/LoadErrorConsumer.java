/*
 * Logs the failure with its stack trace under the SplashActivity tag and does nothing else.
 */
package splash;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/** Logs a failure of the splash's background step. */
public final class LoadErrorConsumer implements Consumer<Throwable> {
    @Override
    public final void accept(Throwable error) {
        Log.e("SplashActivity", "background load failed", error);
    }
}
