/*
 * Handles back in the force-stop screen's title bar. A queue still in progress is cancelled first
 * through CleanerService; once back may exit or the run is already cancelled, no command is sent.
 * The screen always closes.
 */
package callbacks;

import android.view.View;

import app.accessibility.cleaner.CleanerService;

import com.daldalia.gamebooster.activity.boost.BoostAccessibilityActivity;

/**
 * Back in the force-stop title: cancels a running queue (command 3), then closes the screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final BoostAccessibilityActivity activity;

    public BackClickListener(BoostAccessibilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.canExitOnBack && !activity.cancelled) {
            CleanerService.sendCommand(activity);
        }
        activity.finish();
    }
}
