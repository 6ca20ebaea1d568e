/*
 * Delayed step that ends the cooling screen: when it runs, it finishes cooling on the activity
 * only if that activity is neither finishing nor destroyed, then reads a stored boolean
 * preference.
 */
package app.cooler.task;

import android.app.Activity;

import app.boost.PrefsManager;
import app.text.TextTable;

import com.daldalia.gamebooster.activity.cooler.CPUCoolActivity;

public final class CoolDelayRunnable implements Runnable {
    public final CPUCoolActivity activity;

    public CoolDelayRunnable(CPUCoolActivity coolActivity) {
        this.activity = coolActivity;
    }

    @Override
    public final void run() {
        boolean alive;
        Activity activity = this.activity;
        // Only touch the activity while it is still alive.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            alive = true;
        } else {
            alive = false;
        }
        // A delayed runnable can fire after the user has left the screen, hence the liveness
        // check.
        if (alive) {
            CPUCoolActivity coolActivity = this.activity;
            coolActivity.finishCooling(true);
            PrefsManager.getInstance().getBoolean(TextTable.resolve(-10477003900301L));
        }
    }
}
