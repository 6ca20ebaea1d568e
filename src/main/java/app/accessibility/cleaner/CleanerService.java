/*
 * Accessibility service that owns the static dispatcher and routes each system callback to the
 * cleaner mode that the static mode value selects. Connecting builds a fresh node recycler and
 * dispatcher from the current mode; each event is forwarded and every node kept meanwhile is
 * recycled afterwards. Unbinding tears the dispatcher down. Because controller and mode are
 * static, sendCommand can switch mode whether or not the service is connected.
 */
package app.accessibility.cleaner;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

public final class CleanerService extends AccessibilityService {
    public static CleanerDispatcher controller;
    /**
     * Read only in onServiceConnected; after that, resetMode changes the live selection directly.
     */
    public static int mode;
    public NodeRecycler nodeRecycler;

    public static void resetMode() {
        mode = 1;
        // Applied to a running dispatcher too, so force-stop mode takes effect without
        // reconnecting.
        CleanerDispatcher dispatcher = controller;
        if (dispatcher != null) {
            dispatcher.select(1);
        }
    }

    public static void sendCommand(Context context) {
        resetMode();
        Intent intent = new Intent(context, CleanerService.class);
        // The command reaches the active mode's onStartIntent through onStartCommand, and
        // resetMode has just made that mode 1.
        intent.putExtra("extra_key_command", 3);
        context.startService(intent);
    }

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        CleanerDispatcher dispatcher = controller;
        if (dispatcher != null) {
            CleanerCallback cleanerCallback = dispatcher.current;
            if (cleanerCallback != null) {
                cleanerCallback.onEvent(accessibilityEvent);
            }
            // Runs after the handler returns, so nodes a handler keeps stay valid only for its own
            // event.
            this.nodeRecycler.recycleAll();
        }
    }

    @Override
    public final void onInterrupt() {
    }

    @Override
    public final void onServiceConnected() {
        super.onServiceConnected();
        NodeRecycler recycler = new NodeRecycler();
        this.nodeRecycler = recycler;
        CleanerDispatcher dispatcher = new CleanerDispatcher(this, recycler, mode);
        controller = dispatcher;
        CleanerCallback cleanerCallback = dispatcher.current;
        if (cleanerCallback != null) {
            cleanerCallback.onConnected();
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Null intents and calls before connection are skipped, but the superclass still supplies
        // the return value.
        if (!(intent == null || controller == null)) {
            CleanerCallback cleanerCallback = controller.current;
            if (cleanerCallback != null) {
                cleanerCallback.onStartIntent(intent);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        CleanerDispatcher dispatcher = controller;
        if (dispatcher != null) {
            CleanerCallback cleanerCallback = dispatcher.current;
            if (cleanerCallback != null) {
                cleanerCallback.onUnbind(intent);
            }
            // Same teardown as the dispatcher's own onUnbind, then the static reference is dropped
            // so the next connection builds a new dispatcher.
            dispatcher.current = null;
            dispatcher.forceStopCleaner = null;
            dispatcher.uninstallCleaner = null;
            dispatcher.cacheCleaner = null;
            controller = null;
        }
        return super.onUnbind(intent);
    }
}
