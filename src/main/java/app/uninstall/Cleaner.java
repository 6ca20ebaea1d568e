/*
 * Implements CleanerCallback with no behaviour, so every connection, event, intent and unbind
 * forwarded to this object is ignored.
 */
package app.uninstall;

import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import app.accessibility.cleaner.CleanerCallback;

/**
 * The mode-2 (uninstall) cleaner. Nothing selects mode 2, so every callback is empty.
 */
public final class Cleaner implements CleanerCallback {
    @Override
    public void onConnected() {
    }

    @Override
    public void onEvent(AccessibilityEvent accessibilityEvent) {
    }

    @Override
    public void onStartIntent(Intent intent) {
    }

    @Override
    public void onUnbind(Intent intent) {
    }
}
