/*
 * Writes the reading into MainActivity.pingMs first, then calls updateUsage(false) so that the
 * redraw picks up the new value.
 */
package observers;

import com.daldalia.gamebooster.activity.MainActivity;

import io.reactivex.rxjava3.functions.Consumer;

/** Hands a ping reading to MainActivity and redraws its arcs without animation. */
public final class PingUpdater implements Consumer<Float> {
    public final MainActivity activity;

    public PingUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Float ms) {
        // Readings that arrive once the screen is closing are dropped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.pingMs = ms;
        activity.updateUsage(false);
    }
}
