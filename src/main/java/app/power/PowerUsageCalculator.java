/*
 * At construction, tries to get the hidden power profile and the battery-stats binder through
 * reflection; each failure leaves its field null instead of throwing. Entries added with addEntry
 * accumulate in usageList and in totalPower. mergeUsages folds the power of a list of items into
 * one item.
 */
package app.power;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Power figures from the battery-stats service and the power profile. Both are hidden and need a
 * privileged permission; when they cannot be had they stay null and the scan uses the running
 * processes instead.
 */
public final class PowerUsageCalculator {
    public static Object batteryStats;

    public Object batteryInfo;
    public Object powerProfile;
    public Context context;
    public double maxPower;
    public double totalPower;
    public double wifiPower;
    public double bluetoothPower;
    public long appWifiRunningTime;
    public ArrayList<PowerUsageItem> usageList = new ArrayList<>();
    public ArrayList<PowerUsageItem> wifiUsageList = new ArrayList<>();
    public ArrayList<PowerUsageItem> bluetoothUsageList = new ArrayList<>();

    public PowerUsageCalculator(Context context) {
        this.context = context;
        try {
            // PowerProfile is built through its Context constructor; any Throwable, such as a
            // missing class or denied access, is caught.
            powerProfile = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(context);
        } catch (Throwable e) {
            powerProfile = null;
        }
        try {
            // Fetches the batterystats binder from ServiceManager, then wraps it with the AIDL
            // Stub's asInterface to get an interface that can be called.
            Object binder = ReflectionUtils.invokeByClassName(null, "android.os.ServiceManager", "getService",
                    new Class[]{String.class}, new Object[]{"batterystats"});
            batteryInfo = ReflectionUtils.invokeByClassName(null, "com.android.internal.app.IBatteryStats$Stub", "asInterface",
                    new Class[]{android.os.IBinder.class}, new Object[]{binder});
        } catch (Throwable e) {
            batteryInfo = null;
        }
    }

    /** No usage list without battery stats: the caller falls back to the running processes. */
    public List loadDefaultUsageList() {
        return new ArrayList<PowerUsageItem>();
    }

    public PowerUsageItem addEntry(int drainType, double power) {
        PowerUsageItem item = new PowerUsageItem(power);
        usageList.add(item);
        // Keeps a running total; for example, entries of 1.5 and 2.0 leave totalPower at 3.5.
        totalPower += power;
        return item;
    }

    public void mergeUsages(PowerUsageItem into, List<PowerUsageItem> from) {
        for (PowerUsageItem item : from) {
            // Adds power only: the source items stay in their lists and totalPower does not
            // change. For example, merging 0.5 and 0.25 into an item of 1.0 gives 1.75.
            into.power += item.power;
        }
    }
}
