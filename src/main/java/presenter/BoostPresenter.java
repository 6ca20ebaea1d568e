/*
 * Wraps KillRunningAppsActivity so it can be passed where a kill.BoostView is expected; it adds no
 * methods of its own.
 */
package presenter;

import com.daldalia.gamebooster.activity.boost.KillRunningAppsActivity;

import kill.BoostView;

/**
 * Adapts the kill screen to kill.BoostView.
 */
public final class BoostPresenter implements BoostView {
    public final KillRunningAppsActivity activity;

    public BoostPresenter(KillRunningAppsActivity activity) {
        this.activity = activity;
    }
}
