/*
 * Locates the force stop button on a settings page by trying several strategies in turn. It runs
 * the finders in the list first, then a set of known view ids, then the text-matching
 * SettingsFinder kept outside the list, and last the left button inside the control buttons panel.
 * Each lookup goes through NodeUtils with the shared NodeRecycler.
 */
package app.accessibility;

import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;

import app.accessibility.cleaner.CleanerRules;
import app.accessibility.cleaner.NodeRecycler;
import app.accessibility.cleaner.NodeUtils;

import java.util.ArrayList;

public final class CompositeFinder extends BaseFinder {
 /**
  * Holds a single mode 1 SettingsFinder, which counts as applicable only when Build.MODEL equals
  * one hard-coded model string.
  */
 public ArrayList<BaseFinder> finders = new ArrayList<>();
 public final SettingsFinder settingsFinder;

 public CompositeFinder(Context context, NodeRecycler nodeHelper) {
  super(context, nodeHelper);
  // This mode 0 finder matches by resolved force stop texts and runs only after the id lookup has
  // failed.
  settingsFinder = new SettingsFinder(context, nodeHelper, 0);
  finders.add(new SettingsFinder(context, nodeHelper, 1));
 }

 @Override
 public final AccessibilityNodeInfo find(AccessibilityNodeInfo source) {
  AccessibilityNodeInfo result = null;

  // Takes the result of each applicable finder; stops at an inapplicable one once a node was found.
  for (BaseFinder finder : finders) {
   if (finder.isApplicable()) {
    result = finder.find(source);
    continue;
   }
   if (result != null) {
    break;
   }
  }
  // Each later strategy runs only while nothing has been found, so earlier ones take precedence.
  if (result == null) {
   result = NodeUtils.findNodeByIds(source, CleanerRules.forceStopIds, nodeHelper);
  }
  if (result == null) {
   result = settingsFinder.find(source);
  }
  if (result != null) {
   return result;
  }
  // Last resort: the left button inside the panel found by id, or null when the panel is absent.
  AccessibilityNodeInfo parent =
      NodeUtils.findNodeById(source, "com.android.settings:id/control_buttons_panel", nodeHelper);
  if (parent != null) {
   return NodeUtils.findNodeById(
       (AccessibilityNodeInfo) parent, "com.android.settings:id/left_button", nodeHelper);
  }
  return result;
 }
}
