/*
 * Finds accessibility nodes by text or by view id, and reads the Settings app's own strings to
 * match against. Each finder returns one node and hands the searched root and any extra matches to
 * the NodeRecycler, so the recycler ends up owning everything except the result.
 * resolveSettingsStrings turns resource names into the localized texts that findNodeByTexts can
 * then search for.
 */
package app.accessibility.cleaner;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Accessibility tree lookups. Nodes fetched but not returned go to the recycler; the caller owns
 * the returned node.
 */
public final class NodeUtils {
    /**
     * Tries each text in order and returns the first match. Empty texts are skipped; returns null
     * for a null root or no match.
     */
    public static AccessibilityNodeInfo findNodeByTexts(AccessibilityNodeInfo accessibilityNodeInfo, List<String> list, NodeRecycler nodeRecycler) {
        if (accessibilityNodeInfo == null) {
            return null;
        }
        AccessibilityNodeInfo found = null;
        for (String str : list) {
            // An empty text is never searched; found is reset to null so the loop goes on to the
            // next text.
            if (!TextUtils.isEmpty(str)) {
                List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText = accessibilityNodeInfo.findAccessibilityNodeInfosByText(str);
                // The root is queued for recycling too, so it must not be used after the next
                // recycleAll.
                nodeRecycler.keepNode(accessibilityNodeInfo);
                // A null or empty result means this text did not match, and the loop moves on to
                // the next text.
                if (findAccessibilityNodeInfosByText == null || findAccessibilityNodeInfosByText.size() == 0) {
                    found = null;
                } else {
                    // Only the first match is returned; any further matches are queued for
                    // recycling.
                    found = findAccessibilityNodeInfosByText.remove(0);
                    for (AccessibilityNodeInfo node : findAccessibilityNodeInfosByText) {
                        nodeRecycler.keepNode(node);
                    }
                }
            } else {
                found = null;
            }
            if (found != null) {
                return found;
            }
        }
        // Reached only when no text matched or the list was empty, so the value here is always
        // null.
        return found;
    }

    /**
     * Tries each view id in order and returns the first match; null for a null root or an empty
     * list.
     */
    public static AccessibilityNodeInfo findNodeByIds(AccessibilityNodeInfo accessibilityNodeInfo, List<String> list, NodeRecycler nodeRecycler) {
        if (accessibilityNodeInfo == null) {
            return null;
        }
        AccessibilityNodeInfo found = null;
        for (String id : list) {
            // Ids are tried in list order, and the first id with any match wins, even if a later
            // id would match a different node.
            found = findNodeById(accessibilityNodeInfo, id, nodeRecycler);
            if (found != null) {
                break;
            }
        }
        return found;
    }

    /**
     * Returns the first node carrying the view id, or null. The root is handed to the recycler
     * even when nothing matches, and so is every match after the first.
     */
    public static AccessibilityNodeInfo findNodeById(AccessibilityNodeInfo accessibilityNodeInfo, String viewId, NodeRecycler nodeRecycler) {
        if (accessibilityNodeInfo == null) {
            return null;
        }
        // Ids use the full "package:id/name" form.
        List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId = accessibilityNodeInfo.findAccessibilityNodeInfosByViewId(viewId);
        nodeRecycler.keepNode(accessibilityNodeInfo);
        if (findAccessibilityNodeInfosByViewId == null || findAccessibilityNodeInfosByViewId.size() == 0) {
            return null;
        }
        // remove(0) takes the result out of the list, so the loop below hands only the other
        // matches to the recycler.
        AccessibilityNodeInfo first = findAccessibilityNodeInfosByViewId.remove(0);
        for (AccessibilityNodeInfo node : findAccessibilityNodeInfosByViewId) {
            nodeRecycler.keepNode(node);
        }
        return first;
    }

    // Resolves the given resource names to the Settings app's localized strings.
    public static List resolveSettingsStrings(Context context, List list) {
        Context settingsContext;
        // The input is read as Settings string resource names and the output holds their resolved
        // texts; both are raw lists of String.
        ArrayList arrayList = new ArrayList();
        // Inside Settings its own context serves; otherwise a package context is needed to read
        // its resources. Flag 2 is CONTEXT_IGNORE_SECURITY.
        if (context.getPackageName().equals("com.android.settings")) {
            settingsContext = context;
        } else {
            try {
                settingsContext = context.createPackageContext("com.android.settings", 2);
            } catch (Exception e) {
                settingsContext = null;
            }
        }
        // If Settings cannot be opened the result is empty, never null.
        if (settingsContext == null) {
            return arrayList;
        }
        try {
            Resources resources = settingsContext.getResources();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // Example: for the names [a, b, c] where b is unknown, getIdentifier returns 0 for
                // b, and the result is [text of a, text of c].
                int identifier = resources.getIdentifier((String) it.next(), "string", "com.android.settings");
                // Unknown names resolve to 0 and are dropped, as are empty strings, so the result
                // can be shorter than the input and positions don't match.
                String string = identifier > 0 ? resources.getString(identifier) : null;
                if (!TextUtils.isEmpty(string)) {
                    arrayList.add(string);
                }
            }
        } catch (Exception e2) {
            // A resource failure stops the loop but keeps the strings gathered so far.
        }
        return arrayList;
    }
}
