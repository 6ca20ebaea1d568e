/*
 * Lifecycle hooks that each cleaner mode receives: connection, every accessibility event, start
 * intents and unbinding.
 */
package app.accessibility.cleaner;

import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

public interface CleanerCallback {
    void onConnected();

    void onEvent(AccessibilityEvent accessibilityEvent);

    void onStartIntent(Intent intent);

    void onUnbind(Intent intent);
}
