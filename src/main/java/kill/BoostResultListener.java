/*
 * Holds the kill screen so that KillAppsTask can reach its context, its excluded packages and its
 * UI thread; it declares no methods of its own.
 */
package kill;

import app.boost.BoostManager;

import com.daldalia.gamebooster.activity.boost.KillRunningAppsActivity;

/**
 * The callback handed to BoostManager by the kill screen; the handler reaches the screen through it.
 */
public final class BoostResultListener implements BoostManager.BoostCallback {
    public final KillRunningAppsActivity activity;

    public BoostResultListener(KillRunningAppsActivity activity) {
        this.activity = activity;
    }
}
