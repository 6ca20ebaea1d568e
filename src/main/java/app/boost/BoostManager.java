/*
 * Filters running app processes for a boost and routes the outcome back to the UI. Static helpers
 * prune a process list in place, either against package names stored in the BoostWhitelist table
 * or against another list, and clear stored boost data. A BoostManager instance holds system
 * services and a BoostHandler, whose messages decide whether to kill the remaining processes or go
 * straight to the boosting screen.
 */
package app.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Handler;
import android.os.Message;

import com.daldalia.gamebooster.activity.boost.BoostingActivity;
import com.mirilio.entity.AppInfo;
import com.mirilio.entity.AppProcessInfo;

import presenter.BoostPresenter;
import holder.ProcessHolder;
import app.database.BoostDatabase;
import kill.BoostResultListener;
import kill.BoostView;
import kill.KillAppsTask;
import app.text.TextTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BoostManager {

    public Context context;
    public ActivityManager activityManager;
    public PackageManager packageManager;
    public BoostHandler handler;

    public BoostManager(Context context, BoostCallback listener) {
        // Keeps the application context so the manager does not hold the caller's activity; the
        // handler below still receives the original context.
        this.context = context.getApplicationContext();
        try {
            activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
            packageManager = this.context.getPackageManager();
        } catch (final Exception e) {
        }
        // BoostHandler uses the no-argument Handler constructor, which binds to the calling
        // thread's looper, so the manager must be built on a thread that has one.
        handler = new BoostHandler(listener, context);
    }

    /**
     * Mutates and returns the same list, dropping every process whose package name equals a
     * whitelisted one, duplicates included: processes for packages a, b, a with whitelist a leave
     * only b. If either list is empty the input comes back unchanged.
     */
    public static List<AppProcessInfo> removeWhitelisted(final List<AppProcessInfo> processes) {
        final List<AppInfo> whitelist = loadWhitelist();
        if (!processes.isEmpty() && !whitelist.isEmpty()) {
            for (final AppInfo w : whitelist) {
                final Iterator<AppProcessInfo> i = processes.iterator();
                while (i.hasNext()) {
                    final AppProcessInfo p = i.next();
                    if (p.packageName.equals(w.getPackageName())) {
                        i.remove();
                    }
                }
            }
        }
        return processes;
    }

    /**
     * Builds one AppInfo per row, holding only app name and package name; a null cursor gives an
     * empty list.
     */
    public static List<AppInfo> loadWhitelist() {
        final BoostDatabase database = BoostDatabase.getInstance();
        final List<AppInfo> appInfos = new ArrayList<>();

        final Cursor cursor = database.query("BoostWhitelist", null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // a row that fails to read is skipped
                try {
                    final AppInfo info = new AppInfo();
                    info.setAppName(cursor.getString(cursor.getColumnIndex("appName")));
                    info.setPackageName(cursor.getString(cursor.getColumnIndex("packageName")));
                    appInfos.add(info);
                } catch (final SQLException e) {
                } catch (final Exception ex) {
                }
            }
            cursor.close();
        }

        return appInfos;
    }

    /**
     * The key removal runs on the prefs executor, so it may run while or after the two tables are
     * cleared.
     */
    public static void clearBoostData() {
        final PrefsManager prefs = PrefsManager.getInstance();
        prefs.executor.execute(new RemoveKeyTask(prefs, 0));
        BoostDatabase.getInstance().delete("BoostTemp", null, null);
        BoostDatabase.getInstance().delete("LastBoost", null, null);
    }

    /**
     * Works in place and returns sourceList; a null processesToRemove counts as empty. An item
     * triggers removal only if sourceList contains it by equals, and then every entry with the
     * same package name goes, so one match can drop several entries.
     */
    public static List<AppProcessInfo> removeMatchingProcesses(final List<AppProcessInfo> sourceList, final List<AppProcessInfo> processesToRemove) {
        List<AppProcessInfo> toRemove = processesToRemove;
        if (processesToRemove == null) {
            toRemove = new ArrayList<>();
        }
        if (!sourceList.isEmpty() && !toRemove.isEmpty()) {
            for (final AppProcessInfo p : toRemove) {
                if (!sourceList.contains(p)) {
                    continue;
                }
                final Iterator<AppProcessInfo> i = sourceList.iterator();
                while (i.hasNext()) {
                    final AppProcessInfo a = i.next();
                    if (a.packageName.equals(p.packageName)) {
                        i.remove();
                    }
                }
            }
        }
        return sourceList;
    }

    /**
     * True only when the handler exists and its looper thread is alive, meaning posted messages
     * can still be handled.
     */
    public static boolean isHandlerReady(final BoostManager m) {
        return m.handler != null && m.handler.getLooper() != null && m.handler.getLooper().getThread().isAlive();
    }

    public interface BoostCallback {
    }

    /**
     * Cases 1 and 2 cast the callback to BoostResultListener, so any other callback type fails
     * there; with no callback every message is dropped.
     */
    public static final class BoostHandler extends Handler {
        public final BoostCallback callback;

        public BoostHandler(final BoostCallback callback, Context context) {
            super();
            this.callback = callback;
        }

        @Override
        public final void handleMessage(final Message msg) {
            if (this.callback == null) {
                return;
            }
            switch (msg.what) {
                case 0: {
                    break;
                }
                case 1: {
                    final ProcessHolder holder = ((BoostResultListener) this.callback).activity.holder;
                    break;
                }
                case 2: {
                    // Case 2 expects msg.obj to hold the processes left to kill, possibly null.
                    final List<AppProcessInfo> list = (List<AppProcessInfo>) msg.obj;
                    final BoostResultListener listener = (BoostResultListener) this.callback;
                    if (list != null && !list.isEmpty()) {
                        // Killing runs on its own thread so the handler's looper is not blocked.
                        new Thread(new KillAppsTask(listener, list)).start();
                        break;
                    }
                    // nothing left to kill: go straight to the boosting screen
                    final ProcessHolder holder = listener.activity.holder;
                    if (holder != null) {
                        final BoostView view = holder.view;
                        if (view != null) {
                            final BoostPresenter presenter = (BoostPresenter) view;
                            TextTable.resolve(-6972310586765L);
                            // Reached only when the holder and its view are both present;
                            // otherwise the message has no effect.
                            BoostingActivity.start(presenter.activity.context);
                            presenter.activity.finish();
                        }
                    }
                    break;
                }
                case 3: {
                    ((Long) msg.obj).longValue();
                    break;
                }
            }
        }
    }
}
