/*
 * Collects the accessibility nodes obtained while one event is handled so all of them can be
 * released together. The map is keyed by the node itself and null nodes are ignored.
 */
package app.accessibility.cleaner;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class NodeRecycler {
    public final HashMap nodes = new HashMap();

    public NodeRecycler() {
    }

    public final void keepNode(AccessibilityNodeInfo accessibilityNodeInfo) {
        if (accessibilityNodeInfo != null) {
            this.nodes.put(accessibilityNodeInfo, accessibilityNodeInfo);
        }
    }

    public final void recycleAll() {
        HashMap hashMap = this.nodes;
        if (!(hashMap == null || hashMap.size() == 0)) {
            Iterator it = this.nodes.entrySet().iterator();
            while (it.hasNext()) {
                ((AccessibilityNodeInfo) ((Map.Entry) it.next()).getValue()).recycle();
            }
        }
        // Cleared even when nothing was stored, leaving the recycler empty for the next event.
        this.nodes.clear();
    }
}
