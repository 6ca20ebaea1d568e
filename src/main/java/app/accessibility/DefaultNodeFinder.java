/*
 * Wraps a CompositeFinder. find delegates to it for the force stop button, and findWithFallback
 * looks for a dialog's confirm button first by the known ok button ids, then by the mode 0
 * SettingsFinder's text match.
 */
package app.accessibility;

import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;

import app.accessibility.cleaner.CleanerRules;
import app.accessibility.cleaner.NodeRecycler;
import app.accessibility.cleaner.NodeUtils;

/**
 * Finds the force stop button through find() and the dialog confirm button through
 * findWithFallback().
 */
public final class DefaultNodeFinder implements NodeFinder {

    public final CompositeFinder composite;

    public DefaultNodeFinder(Context context, NodeRecycler nodeHelper) {
        composite = new CompositeFinder(context, nodeHelper);
    }

    @Override
    public final AccessibilityNodeInfo find(AccessibilityNodeInfo source) {
        return composite.find(source);
    }

    public final AccessibilityNodeInfo findWithFallback(AccessibilityNodeInfo source) {
        // Uses the composite's NodeRecycler, so nodes found here are tracked with all the others.
        AccessibilityNodeInfo result = NodeUtils.findNodeByIds(source, CleanerRules.okButtonIds, composite.nodeHelper);
        if (result == null) {
            result = composite.settingsFinder.findDismissButton(source);
        }
        return result;
    }
}
