/*
 * KillRunningAppsActivity sets it to a BoostPresenter and clears it in onFinished.
 */
package holder;

import kill.BoostView;

/**
 * Holds the kill screen's view while the screen is alive; null once it has finished.
 */
public final class ProcessHolder {
    public BoostView view;
}
