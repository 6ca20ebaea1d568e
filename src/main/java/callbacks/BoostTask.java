/*
 * Sleeps between handler messages to pace the boosting animation, so it must run off the main
 * thread. When every message has been sent, it replaces the BoostTemp table with processesToBoost.
 */
package callbacks;

import app.database.BoostDatabase;

import com.daldalia.gamebooster.activity.boost.BoostingActivity;

/**
 * Drives the boosting screen's animation handler (0 arms it, then one 2 per app every 250 ms) and
 * records the boosted apps in BoostTemp.
 */
public final class BoostTask implements Runnable {
    public final BoostingActivity activity;

    public BoostTask(BoostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.animHandler.sendEmptyMessage(0);
        for (int i = 0; i < activity.processesToBoost.size(); i++) {
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                return;
            }
            activity.animHandler.sendEmptyMessage(2);
        }
        BoostDatabase.getInstance().delete("BoostTemp", null, null);
        BoostDatabase.getInstance().insertAll("BoostTemp", activity.processesToBoost);
    }
}
