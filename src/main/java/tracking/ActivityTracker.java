/*
 * One static tracker holds a weak reference to the last activity passed to track. Each call
 * replaces the earlier reference, and the screen can still be garbage collected.
 */
package tracking;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the last screen that showed a boost result.
 */
public final class ActivityTracker {
    public static final ActivityTracker instance = new ActivityTracker();
    public WeakReference<Activity> last;

    public static ActivityTracker track(Activity activity) {
        instance.last = new WeakReference<>(activity);
        return instance;
    }
}
