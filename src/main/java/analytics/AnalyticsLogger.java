/*
 * Writes each event to the debug log as event=value under one fixed tag; log is only an alias of
 * logEvent.
 */
package analytics;

import android.util.Log;

/**
 * Logs an app event with one value.
 */
public final class AnalyticsLogger {
    private static final String TAG = "AnalyticsLogger";

    public static void logEvent(String event, String value) {
        Log.d(TAG, event + "=" + value);
    }

    public static void log(String event, String value) {
        logEvent(event, value);
    }
}
