package callbacks;

import android.app.ActivityManager;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.boost.BoostManager;
import app.process.SystemAppChecker;

import com.daldalia.gamebooster.activity.boost.BoostingActivity;
import com.mirilio.entity.AppProcessInfo;

import events.BoostEvent;

import org.greenrobot.eventbus.EventBus;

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
        if (activity.processesToBoost.isEmpty()) {
            ActivityManager am = (ActivityManager) activity.getSystemService(android.content.Context.ACTIVITY_SERVICE);
            PackageManager pm = activity.getPackageManager();
            List<ActivityManager.RunningAppProcessInfo> running = SystemAppChecker.processReader.getRunningProcesses(activity);
            if (running == null || running.isEmpty()) {
                running = SystemAppChecker.processReader.getRunningProcessesCompat(activity);
            }
            long freed = 0;
            for (ActivityManager.RunningAppProcessInfo r : running) {
                String pkg = r.processName.split(":")[0];
                if (SystemAppChecker.isExcluded(pkg) || SystemAppChecker.isSystemApp(activity, pkg)
                        || pkg.equals(activity.getPackageName())) {
                    continue;
                }
                AppProcessInfo info = new AppProcessInfo(pkg, r.processName, r.pid, r.uid);
                try {
                    info.appName = pm.getApplicationInfo(pkg, 0).loadLabel(pm).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    continue;
                }
                info.memory = am.getProcessMemoryInfo(new int[]{r.pid})[0].getTotalPrivateDirty() * 1024L;
                if (!TextUtils.isEmpty(info.appName) && !activity.allProcesses.contains(info)) {
                    activity.allProcesses.add(info);
                    freed += info.memory;
                }
            }
            activity.processesToBoost.addAll(BoostManager.removeWhitelisted(new java.util.ArrayList<>(activity.allProcesses)));
            if (activity.freedSize == 0) {
                activity.freedSize = freed;
            }
        }
        EventBus.getDefault().post(new BoostEvent());
    }
}
