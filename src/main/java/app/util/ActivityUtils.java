/*
 * Holds two independent helpers: a CPU temperature reader that scans the kernel's thermal zones in
 * sysfs, and a step that replaces the current screen with the shared result screen.
 */
package app.util;

import android.app.Activity;

import com.daldalia.gamebooster.activity.CommonResultActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Shared screen helpers.
 */
public final class ActivityUtils {
    /**
     * Whole degrees Celsius from the first thermal zone that gives a plausible value
     * (millidegrees are divided by 1000), or 0 when none can be read.
     */
    public static int readCpuTemperature() {
        // listFiles returns null when the directory is missing or cannot be read, and the method
        // then reports 0.
        File[] zones = new File("/sys/class/thermal").listFiles();
        if (zones == null) {
            return 0;
        }
        for (File zone : zones) {
            if (!zone.getName().startsWith("thermal_zone")) {
                continue;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(new File(zone, "temp")))) {
                // An empty file makes readLine return null, and trim then throws. That exception,
                // like a NumberFormatException for text that is not a number, is caught below and
                // the zone is skipped.
                long value = Long.parseLong(reader.readLine().trim());
                // Zones report either millidegrees or whole degrees: 45000 becomes 45, and 45
                // stays 45. Values of 0 or less, or 150 or more after scaling, are skipped as
                // implausible.
                if (value > 1000) {
                    value /= 1000;
                }
                if (value > 0 && value < 150) {
                    return (int) value;
                }
            } catch (IOException | RuntimeException e) {
                // unreadable zone: try the next one
            }
        }
        return 0;
    }

    /** Opens the result screen with the given type and message and closes the activity. */
    public static void showResult(Activity activity, String type, String message) {
        CommonResultActivity.startSimple(activity, type, message);
        activity.finish();
    }
}
