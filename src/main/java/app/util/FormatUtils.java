/*
 * Collects the number, size and random helpers, plus boost bookkeeping shared by the boost
 * screens. The battery-stats wrappers pass fixed argument types to ReflectionUtils.invokeMethod
 * and return the boxed result as Object, so callers cast it. onBoostDone and isOptimal work as a
 * pair over BoostDatabase: onBoostDone copies the last scan's Process rows into LastBoost with a
 * timestamp, and isOptimal treats any LastBoost row younger than OPTIMAL_MS as a recent boost.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.Locale;
import java.util.Random;

import app.boost.AppInfoUtils;
import app.boost.BoostManager;
import app.database.BoostDatabase;
import app.power.ReflectionUtils;
import temperature.CpuTempInfo;
import temperature.CpuTempLevel;

/**
 * Shared formatting and number helpers.
 */
public final class FormatUtils {
    private static final Random RANDOM = new Random();
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** The entry of the table chosen by the id. */
    public static String lookup(long hash, String[] table) {
        // floorMod keeps the index in [0, length) even for negative ids: -7 with 3 entries gives
        // 2, not -1. An empty table makes floorMod divide by zero and throw ArithmeticException.
        return table[(int) Math.floorMod(hash, (long) table.length)];
    }

    /** A byte count in 1024 steps, e.g. "48.0 GB"; below 1 KB as whole bytes. */
    public static String formatSize(long bytes) {
        // Values under 1024, negatives included, print as raw bytes. Larger values go through
        // formatMemory, so 1536 prints as "1.5 KB", using the default locale's decimal mark.
        if (bytes < 1024) {
            return bytes + " B";
        }
        MemorySize size = formatMemory(bytes);
        return String.format(Locale.getDefault(), "%.1f %s", size.value, size.unit);
    }

    public static CpuTempInfo toTemperatureInfo(Context context, int celsius) {
        return new CpuTempInfo(celsius, CpuTempLevel.CELSIUS);
    }

    /** A random int in [min, max], both included. */
    public static int randomBetween(int min, int max) {
        // max - min + 1 is the number of possible values: (3, 5) draws from 3 values and yields 3,
        // 4 or 5. If min is greater than max the bound is zero or negative, and nextInt throws
        // IllegalArgumentException.
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static int randomInRange(int min, int max) {
        return randomBetween(min, max);
    }

    // ---- battery-stats and boost helpers (phone boost) ----

    /** Distributes the pending work of a battery-stats snapshot, when it has such a step. */
    public static void initStats(Object stats) {
        try {
            // The call runs on the snapshot's own class with argument 0. A snapshot without the
            // method throws, and that exception is swallowed here so callers can always make this
            // call before reading times.
            ReflectionUtils.invokeMethod(stats, stats.getClass(), "distributeWorkLocked", new Class[]{Integer.TYPE}, new Object[]{0});
        } catch (RuntimeException e) {
            // no such step in this snapshot
        }
    }

    /** Long: the battery realtime of the snapshot up to nowUs, since unplugged (which = 3). */
    public static Object computeBatteryRealtime(Object stats, long nowUs) {
        // All three time readers pass the same which value, so their results cover the same span
        // and can be compared or divided.
        return ReflectionUtils.invokeMethod(stats, stats.getClass(), "computeBatteryRealtime", new Class[]{Long.TYPE, Integer.TYPE}, new Object[]{nowUs, 3});
    }

    /** Double: the power profile's average power for the item. */
    public static Object getAveragePower(Object profile, String type) {
        return ReflectionUtils.invokeMethod(profile, profile.getClass(), "getAveragePower", new Class[]{String.class}, new Object[]{type});
    }

    /** Double: the power profile's average power for the item at the level. */
    public static Object getAveragePowerAtLevel(Object profile, String type, int level) {
        // The two getAveragePower overloads are told apart only by the Class array, so the types
        // must match the hidden signature exactly: Integer.TYPE here, not Integer.class.
        return ReflectionUtils.invokeMethod(profile, profile.getClass(), "getAveragePower", new Class[]{String.class, Integer.TYPE}, new Object[]{type, level});
    }

    /** Long: the phone-on time of the snapshot. */
    public static Object getPhoneOnTime(Object stats, long realtime) {
        return ReflectionUtils.invokeMethod(stats, stats.getClass(), "getPhoneOnTime", new Class[]{Long.TYPE, Integer.TYPE}, new Object[]{realtime, 3});
    }

    /** Long: the time spent at the signal strength level. */
    public static Object getSignalStrengthTime(Object stats, int level, long realtime) {
        return ReflectionUtils.invokeMethod(stats, stats.getClass(), "getPhoneSignalStrengthTime", new Class[]{Integer.TYPE, Long.TYPE, Integer.TYPE}, new Object[]{level, realtime, 3});
    }

    /** A random percentage in [min, max], both included. */
    public static int randomPercent(int min, int max) {
        return randomBetween(min, max);
    }

    /** The memory available before a boost. */
    public static long getBaselineMemory(Context context) {
        return AppInfoUtils.getAvailMemory(context);
    }

    /** How long after a boost the phone counts as boosted to best. */
    public static final long OPTIMAL_MS = 3 * 60 * 1000L;

    /** True for a few minutes after a boost (a LastBoost row that recent). */
    public static boolean isOptimal() {
        // Keeps rows whose time is after now minus 180000 ms: a row written 120000 ms ago passes,
        // and one written 200000 ms ago does not.
        Cursor cursor = BoostDatabase.getInstance().query("LastBoost", "time>?",
                new String[]{String.valueOf(System.currentTimeMillis() - OPTIMAL_MS)});
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public static void clearTemp() {
        BoostManager.clearBoostData();
    }

    /** A byte count as a value and its unit, e.g. 1.5 and "GB". */
    public static final class MemorySize {
        public float value;
        public Object unit;
    }

    public static MemorySize formatMemory(long bytes) {
        MemorySize size = new MemorySize();
        double value = bytes;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or TB is reached: 3 * 1024^3 gives 3.0 and
        // "GB", and sizes past 1024 TB stay in TB with a value above 1024.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        size.value = (float) value;
        size.unit = UNITS[unit];
        return size;
    }

    /** Records the boost: the last scan's processes with the time, or the time alone. */
    public static void onBoostDone() {
        BoostDatabase db = BoostDatabase.getInstance();
        long now = System.currentTimeMillis();
        // Deleting first means LastBoost holds only the latest boost.
        db.delete("LastBoost", null, null);
        Cursor cursor = db.query("Process", null, null);
        int rows = 0;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                // _id is dropped so the copied rows do not carry Process's ids into LastBoost.
                values.remove("_id");
                values.put("time", now);
                db.insert("LastBoost", values);
                rows++;
            }
            cursor.close();
        }
        // With no scanned processes, one row holding only the time is written, so isOptimal still
        // sees the boost.
        if (rows == 0) {
            ContentValues values = new ContentValues();
            values.put("time", now);
            db.insert("LastBoost", values);
        }
    }
}
