/*
 * Accessibility cleaner whose constructor hands the service and node recycler to BaseCleaner, and
 * whose unbind, event, start-intent and connection callbacks all have empty bodies, so each of
 * those callbacks is ignored here.
 */
package app.accessibility2;

import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import app.accessibility.cleaner.BaseCleaner;
import app.accessibility.cleaner.CleanerService;
import app.accessibility.cleaner.NodeRecycler;

public final class BoostAccessibilityService extends BaseCleaner {

    public BoostAccessibilityService(final CleanerService service, final NodeRecycler nodeRecycler) {
        super(service, nodeRecycler);
    }

    @Override
    public void onUnbind(Intent intent) {
    }

    @Override
    public void onEvent(AccessibilityEvent event) {
    }

    @Override
    public void onStartIntent(Intent intent) {

    }

    @Override
    public void onConnected() {
    }
}
