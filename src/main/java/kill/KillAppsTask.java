/*
 * Runs on a worker thread and filters two copies of the scan list. all keeps every scanned app;
 * targets drops recently boosted apps (when isOptimal holds), system apps and the activity's
 * excluded packages, and sums the memory of the apps it keeps. The next screen is chosen on the
 * main thread: the boosting screen alone when nothing is left, the force-stop screen when force
 * boost is on, the cleaner controller exists and overlays are allowed, and otherwise the boosting
 * screen with both lists and the freed total. The kill screen then finishes.
 */
package kill;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.Settings;

import app.accessibility.cleaner.CleanerService;
import app.boost.BoostManager;
import app.database.BoostDatabase;
import app.text.TextTable;
import app.util.FormatUtils;

import com.daldalia.gamebooster.activity.boost.BoostAccessibilityActivity;
import com.daldalia.gamebooster.activity.boost.BoostingActivity;
import com.daldalia.gamebooster.activity.boost.KillRunningAppsActivity;
import com.mirilio.entity.AppProcessInfo;

import prefs.AppPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Picks the scanned apps that may be stopped (not system, not whitelisted, not the launcher; the
 * scan already left this app out) and hands them on: to the force-stop screen when force boost
 * can run, else to the boosting screen. It kills nothing itself.
 */
public final class KillAppsTask implements Runnable {
    public final BoostResultListener listener;
    public final List<AppProcessInfo> list;

    public KillAppsTask(BoostResultListener listener, List<AppProcessInfo> list) {
        this.listener = listener;
        this.list = list;
    }

    @Override
    public void run() {
        final KillRunningAppsActivity activity = listener.activity;
        final Context context = activity.context;
        // Copies the list, so filtering targets leaves both the caller's list and all untouched.
        final ArrayList<AppProcessInfo> all = new ArrayList<>(list);
        final ArrayList<AppProcessInfo> targets = new ArrayList<>(list);
        // The apps of a boost a few minutes ago are not boosted again yet.
        if (FormatUtils.isOptimal()) {
            BoostManager.removeMatchingProcesses(targets, lastBoosted());
        }
        // The whitelist and the launcher.
        final List<String> kept = activity.getExcludedPackages();
        // Sums only the kept apps: for example, kept memories of 300 and 200 give 500, and removed
        // apps add nothing.
        long sum = 0;
        for (Iterator<AppProcessInfo> i = targets.iterator(); i.hasNext(); ) {
            AppProcessInfo p = i.next();
            if (p.isSystem || kept.contains(p.packageName)) {
                i.remove();
            } else {
                sum += p.memory;
            }
        }
        // A final copy so the main-thread runnable can read the total.
        final long freed = sum;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (targets.isEmpty()) {
                    // With no targets, the boosting screen starts with no extras.
                    BoostingActivity.start(context);
                } else if (AppPrefs.get(context).isForceBoostEnabled() && CleanerService.controller != null
                        && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context))) {
                    Intent intent = new Intent(context, BoostAccessibilityActivity.class);
                    intent.putExtra(TextTable.resolve(-4773287331213L), freed);
                    // The list goes last: both keys are hidden strings and may be the same.
                    intent.putParcelableArrayListExtra(TextTable.resolve(-4854891709837L), targets);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, BoostingActivity.class);
                    intent.putParcelableArrayListExtra(TextTable.resolve(-5718180136333L), all);
                    intent.putExtra(TextTable.resolve(-5889978828173L), freed);
                    intent.putParcelableArrayListExtra(TextTable.resolve(-5816964384141L), targets);
                    // Brings an existing boosting screen to the front instead of stacking another
                    // on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);
                }
                // Runs in every branch, so the kill screen always closes behind whichever screen
                // follows.
                activity.finish();
            }
        });
    }

    /** The processes recorded by the last boost (BoostTemp). */
    public static List<AppProcessInfo> lastBoosted() {
        List<AppProcessInfo> boosted = new ArrayList<>();
        // A null cursor gives an empty list, so removeMatchingProcesses gets nothing to match.
        Cursor cursor = BoostDatabase.getInstance().query("BoostTemp", null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AppProcessInfo p = new AppProcessInfo();
                // Only the package name is read, which is also the only field AppProcessInfo
                // equality uses.
                p.packageName = cursor.getString(cursor.getColumnIndex("packageName"));
                boosted.add(p);
            }
            cursor.close();
        }
        return boosted;
    }
}
