/*
 * Static lookup tables of view ids, text keys, dialog class names and a settings activity name
 * that the cleaner modes match against on system screens. Every list is filled once in the static
 * initializer and is a mutable raw ArrayList, so anything added later changes the rules for all
 * modes.
 */
package app.accessibility.cleaner;

import android.app.AlertDialog;

import java.util.ArrayList;

public final class CleanerRules {
    public static final ArrayList clearCacheTexts;
    public static final ArrayList dialogClasses;
    public static final ArrayList disableTexts;
    public static final ArrayList factoryResetTexts;
    public static final ArrayList forceStopIds;
    public static final ArrayList forceStopTexts;
    public static final ArrayList okButtonIds;
    public static final ArrayList okTexts;
    public static final ArrayList settingsActivities;
    public static final ArrayList uninstallTexts;

    static {
        // forceStopIds and dialogClasses are filled through local aliases; each name still gets
        // its own list instance.
        ArrayList arrayList = new ArrayList();
        forceStopIds = arrayList;
        forceStopTexts = new ArrayList();
        okButtonIds = new ArrayList();
        okTexts = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        dialogClasses = arrayList2;
        disableTexts = new ArrayList();
        uninstallTexts = new ArrayList();
        factoryResetTexts = new ArrayList();
        clearCacheTexts = new ArrayList();
        settingsActivities = new ArrayList();
        arrayList.add("com.android.settings:id/force_stop_button");
        arrayList.add("miui:id/v5_icon_menu_bar_primary_item");
        forceStopTexts.add("force_stop");
        forceStopTexts.add("common_force_stop");
        forceStopTexts.add("finish_application");
        // android:id/button1 is the platform id of an AlertDialog's positive button.
        okButtonIds.add("android:id/button1");
        okTexts.add("dlg_ok");
        okTexts.add("ok");
        // The platform dialog name comes from the class itself; the vendor dialog classes are
        // plain strings, so no compile-time dependency on them is needed.
        arrayList2.add(AlertDialog.class.getName());
        arrayList2.add("com.htc.widget.HtcAlertDialog");
        arrayList2.add("com.yulong.android.view.dialog.AlertDialog");
        disableTexts.add("disable_text");
        uninstallTexts.add("uninstall_ok");
        factoryResetTexts.add("app_factory_reset");
        clearCacheTexts.add("clear_cache_btn_text");
        settingsActivities.add("com.android.settings.SubSettings");
    }
}
