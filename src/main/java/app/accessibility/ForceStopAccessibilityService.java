/*
 * Force-stops one package at a time as a state machine driven by accessibility events. Command 1
 * opens the package's app details page, and window changes then lead to clicking the force stop
 * button and the dialog's ok button through DefaultNodeFinder. After that, polling the package's
 * stopped flag or a content change on the button confirms completion. The value -1 marks a failed
 * step, and updateState turns both -1 and TASK_STATE_TASK_DONE back into none. Unless finished is
 * set, it then takes the next entry of pendingPackages and resends the start command through
 * CleanerService. Three Runnables on mainHandler keep a stalled task from blocking the queue.
 */
package app.accessibility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import app.accessibility.cleaner.BaseCleaner;
import app.accessibility.cleaner.CleanerService;
import app.accessibility.cleaner.NodeRecycler;
import app.text.TextTable;

import com.daldalia.gamebooster.activity.boost.BoostAccessibilityActivity;

import java.util.ArrayList;

/**
 * The strategy to force quit an app is:
 *
 * 1. Open app detail settings page;
 * 2. Locate force quit button and click;
 * 3. Check button status, treat the app as done when button is disabled;
 * 4. Locate and click confirm button;
 * 5. Check button status or the app's stopped flag. If it is disabled or stopped, then force quit completed;
 */
public final class ForceStopAccessibilityService extends BaseCleaner {

    private static final int TASK_STATE_NONE = 0; // Task is done/canceled/no task.
    private static final int TASK_STATE_WAIT_APP_DETAILS = 1; // Opening app detail page.
    private static final int TASK_STATE_WAIT_DIALOG = 2; // Waiting for confirmation dialog.
    private static final int TASK_STATE_DISMISS = 3; // Dialog is dismissed.
    private static final int TASK_STATE_WAIT_APP_STOP = 4; // Task close to completion.
    private static final int TASK_STATE_TASK_DONE = 5; // Task done.

    /**
     * Static queue shared by every instance; processNext removes from the front, so packages are
     * handled in insertion order.
     */
    public static ArrayList<String> pendingPackages = new ArrayList<String>();

    /**
     * Holds one of the TASK_STATE_ constants, or -1 between a failed step and the next updateState
     * call.
     */
    public int state = TASK_STATE_NONE;

    /**
     * Whether the last window was the app details page.
     */
    public boolean onTargetPage;

    /**
     * Field initializers run after the super constructor, so appContext and nodeRecycler are
     * already set here.
     */
    public app.accessibility.DefaultNodeFinder finder =
            new app.accessibility.DefaultNodeFinder(appContext, nodeRecycler);

    public ForceStopAccessibilityService(
            CleanerService bindTarget, NodeRecycler nodeRecycler) {
        super(bindTarget, nodeRecycler);
    }

    @Override
    public final void onConnected() {
        // Do nothing
    }

    @Override
    public final void onStartIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Command 1 starts a task for a package, 2 cancels the current task, and 3 cancels and
        // marks the whole run finished. Any other value, including a missing extra that reads as
        // 0, is ignored.
        switch (intent.getIntExtra("extra_key_command", 0)) {
            default:
                return;
            case 1:
                name = intent.getStringExtra("extra_app_package_name");
                state = TASK_STATE_WAIT_APP_DETAILS;
                // Clearing finished lets a later failure or completion move on to the next pending
                // package.
                finished = false;
                Context context = appContext;

                Intent packageIntent = new Intent();
                packageIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", name, null);
                packageIntent.setData(uri);

                packageIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                packageIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                packageIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                packageIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    packageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Launch failures are swallowed; the stall timer posted below then fails the task
                // after 6000 ms.
                try {
                    context.startActivity(packageIntent);
                } catch (ActivityNotFoundException anfe) {
                } catch (Exception e) {
                }
                // At this point we are opening system page which will take some time.  Set up
                // a timer so that we can skip current app if it takes too long to open this page.
                mainHandler.postDelayed(stallRunnable, 6000);
                break;
            case 3:
                // Only a task in progress is reset; updateState then removes the pending timers.
                if (state != TASK_STATE_NONE) {
                    state = TASK_STATE_NONE;
                    updateState();
                }
                finished = true;
                // Shows the result screen with code 7, unlike the code 6 sent when the queue runs
                // empty.
                showResult(7);
                break;
            case 2:
                // Cancels the current task without setting finished and without showing a result.
                if (state != TASK_STATE_NONE) {
                    state = TASK_STATE_NONE;
                    updateState();
                }
                break;
        }
    }

    @Override
    public final void onUnbind(Intent intent) {
        // Do nothing
    }

    @Override
    public final void onEvent(AccessibilityEvent event) {
        switch (event.getEventType()) {
            case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED:
                if (finder == null) {
                    break;
                }
                // Recomputed on every window change, so the dismiss state and the content-change
                // check see the latest window.
                onTargetPage = finder.composite.settingsFinder.isTargetEvent(event);
                switch (state) {
                    default:
                        break;
                    case TASK_STATE_NONE:
                        break;
                    case TASK_STATE_WAIT_APP_DETAILS:
                        // Locate and click "force stop" button.
                        if (!onTargetPage) {
                            // Any other window while waiting for the details page fails the task,
                            // and the updateState call at the end of onEvent moves on.
                            state = -1;
                            break;
                        }
                        AccessibilityNodeInfo root = finder.find(event.getSource());
                        if (root != null) {
                            // A button that is disabled or not clickable means the app is already
                            // stopped, so the task completes at once.
                            if (root.isEnabled() && root.isClickable()) {
                                if (root.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                                    state = TASK_STATE_WAIT_DIALOG;
                                } else {
                                    state = -1;
                                }
                            } else {
                                state = TASK_STATE_TASK_DONE;
                                // This call already resets the state and may start the next
                                // package, so the updateState call at the end of onEvent finds
                                // nothing left to do.
                                updateState();
                            }
                            nodeRecycler.keepNode(root);
                        } else {
                            state = -1;
                        }
                        break;
                    case TASK_STATE_WAIT_DIALOG:
                        // Only window classes listed in CleanerRules.dialogClasses count as the
                        // confirmation dialog; any other window fails the task.
                        if (finder.composite.settingsFinder.isKnownWindow(event)) {
                            // Locate and click "ok" button.
                            root = event.getSource();
                            AccessibilityNodeInfo okNode = finder.findWithFallback(root);
                            if (okNode != null) {
                                if (okNode.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                                    state = TASK_STATE_DISMISS;
                                } else {
                                    state = -1;
                                }
                                nodeRecycler.keepNode(okNode);
                            } else { // the dialog may have no ok button, next
                                state = -1;
                            }
                        } else {
                            state = -1;
                        }
                        break;
                    case TASK_STATE_DISMISS:
                        // Stays in this state until the details page shows again after the dialog
                        // closes.
                        if (!onTargetPage) {
                            break;
                        }
                        state = TASK_STATE_WAIT_APP_STOP; // Task close to completion
                        // Two timers now race: pollRunnable checks the stopped flag every 100 ms,
                        // while resetRunnable fails the task if it is still waiting at 500 ms.
                        mainHandler.postDelayed(resetRunnable, 500);
                        mainHandler.postDelayed(pollRunnable, 100);
                        break;
                    case TASK_STATE_WAIT_APP_STOP:
                        break;
                    case TASK_STATE_TASK_DONE:
                        break;
                }
                break;
            case AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED:
                // Content changes matter only during the final wait for the app to stop.
                if (state != TASK_STATE_WAIT_APP_STOP) { // Part of checkForceStopDone
                    break;
                }
                if (state != TASK_STATE_WAIT_APP_STOP) {
                    throw new IllegalStateException(
                            "checkForceStopDone: task state should be "
                                    + "TASK_STATE_WAIT_APP_STOP. ");
                }
                if (!onTargetPage) {
                    break;
                }
                AccessibilityNodeInfo root = finder.find(event.getSource());
                if (root != null) {
                    // A force stop button that is now disabled or not clickable means the stop
                    // took effect.
                    if (!root.isEnabled() || !root.isClickable()) {
                        state = TASK_STATE_TASK_DONE;
                    }
                    nodeRecycler.keepNode(root);
                }
                break;
        }
        // Nodes not kept are recycled after every event, and updateState turns a -1 or done state
        // set above into the next step.
        nodeRecycler.recycleAll();
        updateState();
    }

    /**
     * Normalizes the state after each step and starts the next package through processNext unless
     * finished is set. It removes the reset and poll timers outside TASK_STATE_WAIT_APP_STOP and
     * the stall timer once idle. For example, a poll that sees the stopped flag sets
     * TASK_STATE_TASK_DONE; this call turns it into none, sends the next command and clears all
     * three timers.
     */
    public final void updateState() {
        if (state == -1) {
            state = TASK_STATE_NONE;
            if (!finished) {
                processNext();
            }
        } else if (state == TASK_STATE_TASK_DONE) {
            state = TASK_STATE_NONE;
            if (!finished) {
                processNext();
            }
        }
        if (state != TASK_STATE_WAIT_APP_STOP) {
            mainHandler.removeCallbacks(resetRunnable);
            mainHandler.removeCallbacks(pollRunnable);
        }
        if (state == TASK_STATE_NONE) {
            mainHandler.removeCallbacks(stallRunnable);
        }
    }

    // Recovers from a bad stall
    public Runnable stallRunnable = new Runnable() {
        @Override
        public void run() {
            // Fires 6000 ms after a task starts unless updateState removed it once the state
            // became none; a task still in progress is turned into a failure.
            if (state != TASK_STATE_NONE
                    && state != TASK_STATE_TASK_DONE && state != -1) {
                state = -1;
            }
            updateState();
        }
    };

    // For recovering from possible bad state
    public Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            // Reached 500 ms after the dialog closed if neither polling nor a content change has
            // confirmed the stop.
            if (state == TASK_STATE_WAIT_APP_STOP) {
                state = -1;
            }
            updateState();
        }
    };

    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (state == TASK_STATE_WAIT_APP_STOP) {
                Context context = appContext;
                boolean isStopped = isAppStopped(context, name);
                if (isStopped) {
                    state = TASK_STATE_TASK_DONE;
                }
            }

            // Reschedules itself every 100 ms while still waiting; leaving the state ends the
            // loop, and updateState removes any pending copy.
            if (state == TASK_STATE_WAIT_APP_STOP) {
                mainHandler.postDelayed(this, 100);
            }
            updateState();
        }
    };

    // A package whose info cannot be read counts as stopped.
    private boolean isAppStopped(Context context, String packageName) {
        ApplicationInfo ai;
        PackageManager pm = context.getApplicationContext().getPackageManager();
        boolean stopped = true;
        try {
            ai = pm.getApplicationInfo(packageName, 0);
            // The system sets FLAG_STOPPED once a package is force stopped and clears it when the
            // package is launched again.
            stopped = 0 != (ai.flags & ApplicationInfo.FLAG_STOPPED);
        } catch (Exception e) {
        }
        return stopped;
    }

    public final void processNext() {
        if (pendingPackages.size() > 0) {
            // The package is removed before its command is sent, so a package that fails is not
            // retried; the command reaches onStartIntent through CleanerService.
            String packageName = pendingPackages.remove(0);
            sendForceStopCommand(appContext, packageName);
        } else {
            showResult(6);
        }
    }

    public final void showResult(int what) {
        Intent intent = new Intent(appContext, BoostAccessibilityActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The result code is stored under a key resolved from TextTable.
        intent.putExtra(TextTable.resolve(-4378150339981L), what);
        appContext.startActivity(intent);
    }

    /**
     * Builds the same command 1 intent that onStartIntent handles, carrying the package name.
     */
    public static void sendForceStopCommand(Context context, String packageName) {
        Intent intent = new Intent(context, CleanerService.class);
        intent.putExtra("extra_key_command", 1);
        intent.putExtra("extra_app_package_name", packageName);
        context.startService(intent);
    }
}
