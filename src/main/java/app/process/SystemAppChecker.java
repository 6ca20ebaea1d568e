/*
 * Decides which packages the booster must not stop and lists what is running. isExcluded and
 * isSystemApp filter package names. ProcessReader offers two sources: getRunningProcesses asks
 * ActivityManager and returns null when only this app's processes are visible, and
 * getRunningProcessesCompat reads processes through ProcessLister and falls back to installed
 * apps. processReader is public and non-final, so one assignment changes the reader for every
 * caller.
 */
package app.process;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.daldalia.gamebooster.MyApp;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.boost.AppInfoUtils;

/**
 * Tells system apps and packages that must never be stopped, and reads the running processes.
 */
public final class SystemAppChecker {
    public static ProcessReader processReader = new ProcessReader();

    private static final List<String> ALWAYS_EXCLUDED =
            Arrays.asList("android", "system", "com.android.systemui", "com.android.phone");

    /** This app, core system packages, the current launcher and the default keyboard. */
    public static boolean isExcluded(String pkg) {
        Context ctx = MyApp.getInstance();
        // A null name counts as excluded, so callers never stop an unnamed package. The cheap list
        // checks run before the launcher lookup and the settings read.
        if (pkg == null || pkg.equals(ctx.getPackageName()) || ALWAYS_EXCLUDED.contains(pkg)
                || pkg.equals(AppInfoUtils.getHomePackage(ctx))) {
            return true;
        }
        // The setting holds a flattened component such as package/.Service. unflattenFromString
        // returns null for text it cannot parse, and a null setting or null component means no
        // keyboard match.
        String ime = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        ComponentName imeComponent = ime == null ? null : ComponentName.unflattenFromString(ime);
        return imeComponent != null && pkg.equals(imeComponent.getPackageName());
    }

    public static boolean isSystemApp(Context ctx, String pkg) {
        try {
            // Any package whose flags include FLAG_SYSTEM counts. A package that is not installed
            // is reported as not a system app rather than raising an error.
            return (ctx.getPackageManager().getApplicationInfo(pkg, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isSystemApp(String pkg) {
        return isSystemApp(MyApp.getInstance(), pkg);
    }

    /** Reads running app processes, leaving out this app's own. */
    public static class ProcessReader {
        /** The processes the system reports, or null when none but this app's are left. */
        public List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(Context ctx) {
            ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
            // On recent Android versions this list often holds only the caller's own processes,
            // which the filter below removes; the empty result then tells the caller to use the
            // compat reader.
            List<ActivityManager.RunningAppProcessInfo> all = am == null ? null : am.getRunningAppProcesses();
            List<ActivityManager.RunningAppProcessInfo> result = new ArrayList<>();
            if (all != null) {
                for (ActivityManager.RunningAppProcessInfo info : all) {
                    // startsWith rather than equals also drops this app's secondary processes such
                    // as pkg:remote. Entries without a process name are skipped.
                    if (info.processName != null && !info.processName.startsWith(ctx.getPackageName())) {
                        result.add(info);
                    }
                }
            }
            // Callers test for null rather than an empty list. A null from the system and a list
            // holding only this app's processes give the same result.
            return result.isEmpty() ? null : result;
        }

        /**
         * The app processes found in /proc; where the system hides them, the installed
         * non-system apps that are not stopped, as processes without a pid.
         */
        public List<ActivityManager.RunningAppProcessInfo> getRunningProcessesCompat(Context ctx) {
            List<ActivityManager.RunningAppProcessInfo> result = new ArrayList<>();
            String own = ctx.getPackageName();
            for (AndroidAppProcess p : ProcessLister.listProcesses()) {
                if (!own.equals(p.getPackageName())) {
                    // Each process is wrapped in the same RunningAppProcessInfo shape the system
                    // reader returns, with its package as the only pkgList entry and the uid
                    // copied, so callers need not know which source was used.
                    ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                            p.name, p.pid, new String[]{p.getPackageName()});
                    info.uid = p.uid;
                    result.add(info);
                }
            }
            if (result.isEmpty()) {
                for (ApplicationInfo ai : ctx.getPackageManager().getInstalledApplications(0)) {
                    // The mask tests both flags at once, so an app is kept only if it is neither a
                    // system app nor stopped. These entries carry pid 0, and the package name
                    // serves as the process name.
                    if ((ai.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_STOPPED)) == 0
                            && !own.equals(ai.packageName)) {
                        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                                ai.packageName, 0, new String[]{ai.packageName});
                        info.uid = ai.uid;
                        result.add(info);
                    }
                }
            }
            return result;
        }
    }
}
