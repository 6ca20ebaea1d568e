/*
 * Finds settings-page nodes in one of two ways, chosen by mode. Mode 0 matches localized texts
 * from CleanerRules resolved against the settings app and checks window classes. Any other mode
 * looks up the right button by view id and accepts every window as the target. CompositeFinder
 * holds a mode 0 instance directly and a mode 1 instance in its finder list.
 */
package app.accessibility;

import android.content.Context;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import app.accessibility.cleaner.CleanerRules;
import app.accessibility.cleaner.NodeRecycler;
import app.accessibility.cleaner.NodeUtils;

public final class SettingsFinder extends BaseFinder {
    public final int mode;

    // Find "OK" button if we see a dialog.
    public final AccessibilityNodeInfo findDismissButton(AccessibilityNodeInfo root) {
        // Only mode 0 knows dialog texts; other modes return null, so DefaultNodeFinder relies on
        // its id lookup alone.
        if (mode != 0) {
            return null;
        }
        return NodeUtils.findNodeByTexts(root, NodeUtils.resolveSettingsStrings(context, CleanerRules.okTexts), nodeHelper);
    }

    // Check if the node is in the right page that can perform "force stop" action.
    public final boolean isTargetEvent(AccessibilityEvent event) {
        if (mode != 0) {
            // Other modes treat every window as the target page.
            return true;
        }
        return event.getClassName()
                .equals("com.android.settings.applications.InstalledAppDetailsTop");
    }

    // N/A if mode != 0.
    public final boolean isKnownWindow(AccessibilityEvent event) {
        if (mode != 0) {
            // Other modes never recognize a dialog, so a service using them fails the task at the
            // dialog step.
            return false;
        }
        return CleanerRules.dialogClasses.contains(event.getClassName());
    }

    @Override
    public final boolean isApplicable() {
        // Mode 0 always applies; other modes apply only when Build.MODEL equals the hard-coded
        // model string.
        if (mode == 0) {
            return true;
        }
        return "MX4".equals(Build.MODEL);
    }

    public SettingsFinder(Context context, NodeRecycler nodeHelper, int mode) {
        super(context, nodeHelper);
        this.mode = mode;
    }

    @Override
    public final AccessibilityNodeInfo find(AccessibilityNodeInfo source) {
        switch (mode) {
            case 0:
                return NodeUtils.findNodeByTexts(source,
                        NodeUtils.resolveSettingsStrings(context, CleanerRules.forceStopTexts), nodeHelper);
            default:
                // Any non-zero mode matches only by this view id.
                return NodeUtils.findNodeById(source, "com.android.settings:id/right_button", nodeHelper);
        }
    }
}
