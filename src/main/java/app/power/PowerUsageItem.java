/*
 * Describes one power consumer by its power and, for app entries, by its uid, first package name,
 * app label and the pid of a running process. compareTo is what gives sorting its order.
 */
package app.power;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BatteryStats;

import java.util.List;

/**
 * One power user: a uid's app, or a hardware drain entry. Sorted by power, highest first.
 */
public final class PowerUsageItem implements Comparable<PowerUsageItem> {
    public double power;
    public double percent;
    public String processName = "";
    public String label = "";
    public int pid;
    public int uid;

    public PowerUsageItem(Context context, BatteryStats.Uid statsUid, double[] values) {
        // Only the first value in the array is used, and it becomes the power.
        power = values[0];
        uid = statsUid.getUid();
        PackageManager pm = context.getPackageManager();
        String[] packages = pm.getPackagesForUid(uid);
        if (packages != null && packages.length > 0) {
            // A uid can be shared by several packages; the first one the package manager lists
            // gives the entry its name and label.
            processName = packages[0];
            try {
                label = pm.getApplicationInfo(packages[0], 0).loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e) {
                label = "";
            }
        }
        List<ActivityManager.RunningAppProcessInfo> running =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (running != null) {
            for (ActivityManager.RunningAppProcessInfo p : running) {
                // The first running process with this uid supplies pid; if none is running, pid
                // stays 0.
                if (p.uid == uid) {
                    pid = p.pid;
                    break;
                }
            }
        }
    }

    /** A hardware drain entry (idle, cell, phone, wifi, bluetooth, screen) with no app. */
    public PowerUsageItem(double power) {
        this.power = power;
    }

    @Override
    public int compareTo(PowerUsageItem other) {
        // The arguments are swapped to get descending order: power 5 against 3 returns a negative
        // value, so 5 sorts first.
        return Double.compare(other.power, power);
    }
}
