package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Contract for locating one target node inside a window tree.
 */
public interface NodeFinder {

    // Search thru a window to find the node that we want to perform custom action on. Return null
    // when node is not found.
    AccessibilityNodeInfo find(AccessibilityNodeInfo rootNode);
}
