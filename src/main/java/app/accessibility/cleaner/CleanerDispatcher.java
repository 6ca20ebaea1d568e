/*
 * Builds one handler per cleaning mode and forwards each service callback to whichever handler the
 * mode number selected. Modes 1, 2 and 3 pick the force-stop, uninstall and cache handlers; with
 * no selection every callback does nothing. onUnbind forwards first and then drops all handlers,
 * so later calls are no-ops until a new dispatcher is built.
 */
package app.accessibility.cleaner;

import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import app.accessibility.ForceStopAccessibilityService;
import app.accessibility2.BoostAccessibilityService;
import app.uninstall.Cleaner;

public final class CleanerDispatcher implements CleanerCallback {
    public CleanerCallback current;
    public ForceStopAccessibilityService forceStopCleaner;
    public Cleaner uninstallCleaner;
    public BoostAccessibilityService cacheCleaner;

    public CleanerDispatcher(CleanerService cleanerService, NodeRecycler nodeRecycler, int mode) {
        this.forceStopCleaner = new ForceStopAccessibilityService(cleanerService, nodeRecycler);
        this.uninstallCleaner = new Cleaner();
        this.cacheCleaner = new BoostAccessibilityService(cleanerService, nodeRecycler);
        // Selection runs after all three handlers exist; an unknown starting mode leaves current
        // null.
        select(mode);
    }

    @Override
    public final void onConnected() {
        CleanerCallback cleanerCallback = this.current;
        if (cleanerCallback != null) {
            cleanerCallback.onConnected();
        }
    }

    @Override
    public final void onUnbind(Intent intent) {
        CleanerCallback cleanerCallback = this.current;
        if (cleanerCallback != null) {
            cleanerCallback.onUnbind(intent);
        }
        // Cleared only after forwarding, so the outgoing handler still gets its unbind; once the
        // handlers are null, select can only assign null.
        this.current = null;
        this.forceStopCleaner = null;
        this.uninstallCleaner = null;
        this.cacheCleaner = null;
    }

    @Override
    public final void onStartIntent(Intent intent) {
        CleanerCallback cleanerCallback = this.current;
        if (cleanerCallback != null) {
            cleanerCallback.onStartIntent(intent);
        }
    }

    @Override
    public final void onEvent(AccessibilityEvent accessibilityEvent) {
        // Called for every accessibility event, so it does nothing beyond one null check and the
        // forward.
        CleanerCallback cleanerCallback = this.current;
        if (cleanerCallback != null) {
            cleanerCallback.onEvent(accessibilityEvent);
        }
    }

    // Switches the active handler; unknown modes keep the current one.
    public final void select(int mode) {
        if (mode == 1) {
            this.current = this.forceStopCleaner;
        } else if (mode == 2) {
            this.current = this.uninstallCleaner;
        } else if (mode == 3) {
            this.current = this.cacheCleaner;
        }
    }
}
