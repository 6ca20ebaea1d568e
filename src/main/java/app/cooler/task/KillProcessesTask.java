/*
 * Background task that asks the system to kill the background processes of the apps the cooling
 * activity listed as running, then shows the activity's result dialog on the main thread.
 */
package app.cooler.task;

import android.app.ActivityManager;
import android.os.AsyncTask;

import app.text.TextTable;
import app.util.ActivityUtils;

import com.daldalia.gamebooster.activity.cooler.CPUCoolActivity;

public final class KillProcessesTask extends AsyncTask {
    public final CPUCoolActivity activity;

    public KillProcessesTask(CPUCoolActivity coolActivity) {
        this.activity = coolActivity;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        try {
            if (!activity.runningApps.isEmpty()) {
                // A single entry goes through the activity's own helper; longer lists call
                // killBackgroundProcesses for each package name in order.
                if (activity.runningApps.size() == 1) {
                    CPUCoolActivity.killSingleProcess(activity);
                } else {
                    for (int i = 0; i < activity.runningApps.size(); i++) {
                        ((ActivityManager) activity.context.getSystemService(TextTable.resolve(-9837053773197L))).killBackgroundProcesses(activity.runningApps.get(i).packageName);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing permission, is printed and the task still returns
            // null, so the result is shown anyway.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        // Runs on the main thread after doInBackground, using the title and message fields the
        // activity holds.
        CPUCoolActivity coolActivity = activity;
        ActivityUtils.showResult(coolActivity, coolActivity.resultTitle, coolActivity.resultMessage);
    }
}
