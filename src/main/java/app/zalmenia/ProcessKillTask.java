/*
 * Refreshes the activity's list of running app processes and asks ActivityManager to kill
 * background processes for each one not excluded. doInBackground stores the result of
 * getRunningAppProcesses in activity.runningProcesses. With fewer than two entries, it hands off
 * to the activity's killBackgroundApps instead. Otherwise each process name is looked up as a
 * package and skipped when it is in getExcludedPackages or its label equals one of two TextTable
 * strings or this app's name. onPreExecute and onPostExecute both call
 * SpeedGameActivity.logMemoryInfo, before and after the work.
 */
package app.zalmenia;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import app.text.TextTable;
import com.daldalia.gamebooster.activity.gamebooster.SpeedGameActivity;

import com.iboost.gamebooster.R;

import java.util.ArrayList;
import java.util.Objects;

public final class ProcessKillTask extends AsyncTask {
    public final SpeedGameActivity activity;

    public ProcessKillTask(SpeedGameActivity context){
        super();
        activity = context ;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Objects.requireNonNull(activity);
        ActivityManager am = (ActivityManager) activity.getSystemService(TextTable.resolve(-12963789964685L));
        PackageManager pm = activity.getPackageManager();
        try {
            if (activity.runningProcesses != null) {
                activity.runningProcesses.clear();
            }
            // If the service is null, runningProcesses stays the old, now cleared list, so the
            // size check below takes the killBackgroundApps path.
            if (am != null)
                activity.runningProcesses = am.getRunningAppProcesses();

            if (activity.runningProcesses != null) {
                // With zero or one reported process, for example, the per-process loop is skipped
                // entirely.
                if (activity.runningProcesses.size() < 2) {
                    activity.killBackgroundApps();
                } else {
                    ArrayList excludePkgList = activity.getExcludedPackages();
                    for (int i = 0; i < activity.runningProcesses.size(); i++) {
                        ApplicationInfo ai = null;
                        try {
                            // Process names are used as package names; a name that is no installed
                            // package throws here, and the catch below skips only that entry.
                            ai = pm.getApplicationInfo(activity.runningProcesses.get(i).processName, PackageManager.GET_META_DATA);
                            String label = pm.getApplicationLabel(ai).toString();
                            if (!excludePkgList.contains(activity.runningProcesses.get(i).processName)
                                    && !label.equalsIgnoreCase(TextTable.resolve(-13002444670349L))
                                    && !label.equalsIgnoreCase(TextTable.resolve(-13092638983565L))
                                    && !label.equalsIgnoreCase(activity.getString(R.string.app_name))) {
                                // Stays empty when am is null, so neither loop below runs for this
                                // process.
                                android.os.Debug.MemoryInfo[] memoryInfoArray = new android.os.Debug.MemoryInfo[0];
                                if (am != null) {
                                    memoryInfoArray = am.getProcessMemoryInfo(new int[]{activity.runningProcesses.get(i).pid});
                                }
                                for (android.os.Debug.MemoryInfo info : memoryInfoArray) {
                                    if (activity.runningProcesses.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED || activity.runningProcesses.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE || activity.runningProcesses.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE)
                                        info.getTotalPss();
                                }
                                // getProcessMemoryInfo returns one entry per requested pid, so the
                                // kill runs once for this process name.
                                for (android.os.Debug.MemoryInfo info : memoryInfoArray) {
                                    TextTable.resolve(-13169948394893L);
                                    am.killBackgroundProcesses(activity.runningProcesses.get(i).processName);
                                }
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Always returns null, so onPostExecute receives null.
        return null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        String str = (String) obj;
        // Runs on the main thread after doInBackground and calls the same logMemoryInfo as
        // onPreExecute.
        SpeedGameActivity.logMemoryInfo(this.activity);
        super.onPostExecute(str);
    }

    @Override
    public final void onPreExecute() {
        SpeedGameActivity.logMemoryInfo(this.activity);
        super.onPreExecute();
    }
}
