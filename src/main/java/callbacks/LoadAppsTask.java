/*
 * Fills the boosting activity's lists when none were passed in, then posts BoostEvent through
 * EventBus to say the list is ready. runningApps reads processes through SystemAppChecker's shared
 * reader, uses the compat reader when the system list is null, and turns them into one
 * AppProcessInfo per package. run then adds memory per process, removes whitelisted apps with
 * BoostManager, and sums freedSize unless it was already set.
 */
package callbacks;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.boost.BoostManager;
import app.process.SystemAppChecker;

import com.daldalia.gamebooster.activity.boost.BoostingActivity;
import com.mirilio.entity.AppProcessInfo;

import events.BoostEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the apps to boost when the boosting screen was started without them, then posts
 * BoostEvent.
 */
public final class LoadAppsTask implements Runnable {
    public final BoostingActivity activity;

    public LoadAppsTask(BoostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When the screen was started with processes, this whole step is skipped and only the
        // event is posted.
        if (activity.processesToBoost.isEmpty()) {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            for (AppProcessInfo info : runningApps(activity)) {
                // getTotalPrivateDirty reports kilobytes, so 2048 becomes 2097152 bytes.
                info.memory = am.getProcessMemoryInfo(new int[]{info.pid})[0].getTotalPrivateDirty() * 1024L;
                activity.allProcesses.add(info);
            }
            activity.processesToBoost.addAll(BoostManager.removeWhitelisted(new ArrayList<>(activity.allProcesses)));
            // A freedSize set by the caller is kept; only 0 triggers the sum.
            if (activity.freedSize == 0) {
                for (AppProcessInfo info : activity.processesToBoost) {
                    activity.freedSize += info.memory;
                }
            }
        }
        EventBus.getDefault().post(new BoostEvent());
    }

    /** The running apps that are neither system apps nor excluded, one entry per package, with their labels. */
    public static ArrayList<AppProcessInfo> runningApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> running = SystemAppChecker.processReader.getRunningProcesses(context);
        if (running == null) {
            running = SystemAppChecker.processReader.getRunningProcessesCompat(context);
        }
        ArrayList<AppProcessInfo> list = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo r : running) {
            // Drops a process suffix so pkg:service maps to pkg, which assumes the process name
            // starts with its package.
            String pkg = r.processName.split(":")[0];
            if (SystemAppChecker.isExcluded(pkg) || SystemAppChecker.isSystemApp(context, pkg)) {
                continue;
            }
            AppProcessInfo info = new AppProcessInfo(pkg, r.processName, r.pid, r.uid);
            try {
                info.appName = pm.getApplicationInfo(pkg, 0).loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e) {
                // Packages the PackageManager cannot find are skipped.
                continue;
            }
            // contains relies on AppProcessInfo.equals to drop a second process of a package
            // already listed; entries with empty labels are also left out.
            if (!TextUtils.isEmpty(info.appName) && !list.contains(info)) {
                list.add(info);
            }
        }
        return list;
    }
}
