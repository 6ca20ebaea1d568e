/*
 * Runs the phone-boost flows end to end on a fake phone. setUp empties the boost tables, installs
 * two user apps and a system app, and reports the two user apps as running. It also turns
 * kill-apps on and force-boost off; tests change the switches or whitelist to pick a path.
 * PhoneActivityManager records kills instead of performing them, and SettingsNodeInfo answers
 * view-id searches. Helpers poll the main looper with real sleeps, because scans and boosts finish
 * off the main thread and then post to it. Each step must pull the intent it expects, in start
 * order.
 */
package com.daldalia.gamebooster.activity.boost;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.os.Debug;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.daldalia.gamebooster.TestHost;
import com.daldalia.gamebooster.activity.CommonResultActivity;
import com.daldalia.gamebooster.activity.MainActivity;
import com.daldalia.gamebooster.activity.SettingsActivity;
import com.iboost.gamebooster.R;
import com.mirilio.entity.AppInfo;
import com.mirilio.service.BoostService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;
import org.robolectric.shadows.ShadowAccessibilityRecord;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.accessibility.cleaner.CleanerService;
import app.database.BoostDatabase;
import app.text.TextTable;
import kill.KillAppsTask;
import prefs.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone boost by killing, directly, by force stop, and the whitelist. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhoneBoostTest.PhoneActivityManager.class, PhoneBoostTest.SettingsNodeInfo.class})
public class PhoneBoostTest {
    static final String GAME = "com.example.game";
    static final String KEEP = "com.example.keep";

    /** The host's part a phone has: process memory, and a record of every kill. */
    @Implements(ActivityManager.class)
    public static class PhoneActivityManager extends ShadowActivityManager {
        /**
         * The list is static, so it outlives a test; setUp clears it. Entries follow the order of
         * the kill calls.
         */
        static final List<String> killed = new ArrayList<>();

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                // Every pid gets the same reading of 2048 kB private dirty Dalvik memory, so all
                // running processes look equal.
                infos[i].dalvikPrivateDirty = 2048;
            }
            return infos;
        }

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
        }
    }

    /** Settings' window content as the system hands it to an accessibility service: a search by view id. */
    @Implements(AccessibilityNodeInfo.class)
    public static class SettingsNodeInfo extends ShadowAccessibilityNodeInfo {
        @Implementation
        protected List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String id) {
            // Only direct children are searched; the trees built by window() are one level deep,
            // so that is enough. When nothing matches, the result is an empty list, never null.
            List<AccessibilityNodeInfo> found = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                AccessibilityNodeInfo child = getChild(i);
                if (id.equals(child.getViewIdResourceName())) {
                    found.add(child);
                }
            }
            return found;
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestHost.setUpDevice();
        app = RuntimeEnvironment.getApplication();
        PhoneActivityManager.killed.clear();
        // Rows left in these tables by an earlier test would change which apps count as
        // whitelisted or recently boosted.
        for (String table : new String[]{"BoostWhitelist", "Process", "BoostTemp", "LastBoost"}) {
            BoostDatabase.getInstance().delete(table, null, null);
        }
        TestHost.install(GAME, "Game", 0);
        TestHost.install(KEEP, "Keep", 0);
        // The system app is installed but not running, and the whitelist test expects it to be
        // missing from the list.
        TestHost.install("com.example.sys", "Sys", ApplicationInfo.FLAG_SYSTEM);
        // Only GAME and KEEP run, with pids 101 and 102, in that order.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo(GAME, 101, new String[]{GAME}),
                new ActivityManager.RunningAppProcessInfo(KEEP, 102, new String[]{KEEP})));
        // The default path: kill-apps on, ultra boost off.
        setSwitches(true, false);
    }

    private static void setSwitches(boolean killApps, boolean forceBoost) {
        AppPrefs prefs = AppPrefs.get(RuntimeEnvironment.getApplication());
        prefs.store.encode(TextTable.resolve(-27850146612621L), killApps);
        prefs.store.encode(AppPrefs.KEY_ULTRA_BOOST, forceBoost);
    }

    private static void whitelist(String pkg) {
        ContentValues values = new ContentValues();
        values.put("packageName", pkg);
        BoostDatabase.getInstance().insert("BoostWhitelist", values);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Makes at most 500 rounds with a 10 ms sleep, about five seconds of real time, and runs
        // the main looper each round; it throws if the condition never turns true.
        for (int i = 0; i < 500; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("timed out");
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private Intent nextActivity(Class<?> expected) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The array holds the result because a lambda may only capture effectively final locals;
        // the condition both stores the intent and tests it.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The kill screen's scan, up to the screen it hands on to. */
    private Intent scan(Intent intent, Class<?> next) throws InterruptedException {
        KillRunningAppsActivity kill = Robolectric.buildActivity(KillRunningAppsActivity.class, intent).setup().get();
        Intent result = nextActivity(next);
        assertTrue(kill.isFinishing());
        return result;
    }

    /** Runs a boosting screen to its result; returns what it boosted. */
    private List<String> boost(Intent intent) throws InterruptedException {
        BoostingActivity boosting = Robolectric.buildActivity(BoostingActivity.class, intent).setup().get();
        // A non-null animation is taken as the sign that the screen has started its boost and sent
        // the service intent.
        waitFor(() -> boosting.animation != null);
        // The last one: EventBus also hands the event to earlier boosting screens (not destroyed here).
        Intent service = null;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            service = started;
        }
        // Calling onHandleIntent directly runs the boost work on the test thread, before the
        // looper is advanced.
        Robolectric.buildService(BoostService.class, service).create().get().onHandleIntent(service);
        // Three seconds of looper time let the screen move on to its result.
        idle(3000);
        nextActivity(CommonResultActivity.class);
        assertTrue(boosting.isFinishing());
        List<String> boosted = new ArrayList<>();
        // processesToBoost is read after the screen finishes, so it reflects what was actually
        // boosted.
        boosting.processesToBoost.forEach(p -> boosted.add(p.packageName));
        return boosted;
    }

    @Test
    public void killPathBoostsTheRunningAppsButTheWhitelistedAndThenSaysBoostedToBest() throws Exception {
        // With KEEP whitelisted, GAME is the only app the kill path may boost.
        whitelist(KEEP);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_boost).performClick();
        Intent boosting = scan(nextActivity(KillRunningAppsActivity.class), BoostingActivity.class);
        assertEquals(Collections.singletonList(GAME), boost(boosting));
        assertEquals(Collections.singletonList(GAME), PhoneActivityManager.killed);

        // BoostTask records the boosted apps on its own thread.
        waitFor(() -> !KillAppsTask.lastBoosted().isEmpty());
        // A second boost right after the first is expected to say the phone is already boosted to
        // best.
        main.findViewById(R.id.btn_boost).performClick();
        Intent again = scan(nextActivity(KillRunningAppsActivity.class), BoostingActivity.class);
        // The controller is kept so the test can destroy the screen and check that it leaves
        // EventBus.
        ActivityController<BoostingActivity> best = Robolectric.buildActivity(BoostingActivity.class, again).setup();
        assertEquals(app.getString(R.string.boosted_to_best), best.get().descView.getText().toString());
        nextActivity(CommonResultActivity.class);
        best.destroy();
        // boost() takes only the last started service, because screens still registered would also
        // receive the event.
        assertFalse(EventBus.getDefault().isRegistered(best.get()));
    }

    @Test
    public void directPathScansByItselfWhenBothSwitchesAreOff() throws Exception {
        // With both switches off, Main goes straight to BoostingActivity with no scan screen; no
        // app is whitelisted, so both are killed, in process order.
        setSwitches(false, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_boost).performClick();
        assertEquals(Arrays.asList(GAME, KEEP), boost(nextActivity(BoostingActivity.class)));
        assertEquals(Arrays.asList(GAME, KEEP), PhoneActivityManager.killed);
        // The second button must also open BoostingActivity.
        main.findViewById(R.id.btn_ff_boost).performClick();
        nextActivity(BoostingActivity.class);
    }

    @Test
    public void forceStopScreenWithNothingToStopLeavesTheRingerOn() {
        // Access is granted so that an unchanged ringer cannot be explained by missing access;
        // with nothing to stop, the screen finishes at once.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        assertTrue(Robolectric.buildActivity(BoostAccessibilityActivity.class).setup().get().isFinishing());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    // Builds a window root with one clickable child that has the given id and enabled state;
    // performing an action on the child records its id, so the test sees which buttons the service
    // pressed and in what order.
    private static AccessibilityNodeInfo window(String buttonId, boolean enabled, List<String> clicks) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo button = AccessibilityNodeInfo.obtain();
        button.setViewIdResourceName(buttonId);
        button.setEnabled(enabled);
        button.setClickable(true);
        shadowOf(button).setOnPerformActionListener((action, args) -> clicks.add(buttonId));
        shadowOf(root).addChild(button);
        return root;
    }

    private static void send(CleanerService service, int type, String className, AccessibilityNodeInfo source) {
        AccessibilityEvent event = new AccessibilityEvent(type);
        event.setClassName(className);
        ((ShadowAccessibilityRecord) Shadow.extract(event)).setSourceNode(source);
        service.onAccessibilityEvent(event);
    }

    @Test
    public void forceStopClicksForceStopAndOkForEachAppThenShowsTheResult() throws Exception {
        setSwitches(true, true);
        ShadowSettings.setCanDrawOverlays(true);
        CleanerService service = Robolectric.buildService(CleanerService.class).create().get();
        // Called by hand, as the system would do after binding the accessibility service.
        service.onServiceConnected();
        // This extra makes the scan hand on to BoostAccessibilityActivity, which the scan helper
        // then checks.
        Intent start = new Intent(app, KillRunningAppsActivity.class).putExtra(TextTable.resolve(-7053914965389L), true);
        Intent intent = scan(start, BoostAccessibilityActivity.class);
        ActivityController<BoostAccessibilityActivity> controller = Robolectric.buildActivity(BoostAccessibilityActivity.class, intent).setup();

        String details = "com.android.settings.applications.InstalledAppDetailsTop";
        String forceStop = "com.android.settings:id/force_stop_button";
        List<String> clicks = new ArrayList<>();
        Intent command = shadowOf(app).getNextStartedService();
        // The first queued command is command 1 for GAME.
        assertEquals(1, command.getIntExtra("extra_key_command", 0));
        assertEquals(GAME, command.getStringExtra("extra_app_package_name"));
        // Handling the command should open GAME's app-details page, checked just below.
        service.onStartCommand(command, 0, 1);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
        assertEquals("package:" + GAME, page.getDataString());
        // Expected sequence: the details page with force-stop enabled gets one click, the confirm
        // dialog's button1 gets one click, the details page shown again gets none, and the content
        // change with force-stop disabled gets none.
        send(service, AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, details, window(forceStop, true, clicks));
        send(service, AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, android.app.AlertDialog.class.getName(),
                window("android:id/button1", true, clicks));
        send(service, AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, details, window(forceStop, true, clicks));
        send(service, AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED, details, window(forceStop, false, clicks));
        assertEquals(Arrays.asList(forceStop, "android:id/button1"), clicks);

        // The next package; its details page does not open, so the queue ends.
        command = shadowOf(app).getNextStartedService();
        assertEquals(KEEP, command.getStringExtra("extra_app_package_name"));
        service.onStartCommand(command, 0, 2);
        // The details-page intent for KEEP is discarded.
        shadowOf(app).getNextStartedActivity();
        // A window of an unrelated class arrives instead of the details page, which should end the
        // queue and bring BoostAccessibilityActivity back.
        send(service, AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, "com.example.Other", window("x", true, clicks));
        // The intent goes to the existing instance as a new intent, the same as re-launching a
        // running screen.
        controller.newIntent(nextActivity(BoostAccessibilityActivity.class));
        assertTrue(controller.get().canExitOnBack);

        // Three seconds of looper time let the result view appear.
        idle(3000);
        BoostAccessibilityActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.resultView.getVisibility());
        assertEquals(app.getString(R.string.memory_freed_up), activity.descText.getText().toString());
        assertEquals("B", activity.unitText.getText().toString());
    }

    @Test
    public void whitelistListsUserAppsWhitelistedFirstTogglesRowsAndSearches() throws Exception {
        whitelist(KEEP);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.whitelist_container).performClick();
        BoostWhitelistActivity screen = Robolectric.buildActivity(BoostWhitelistActivity.class,
                nextActivity(BoostWhitelistActivity.class)).setup().get();
        // Three rows are expected: the launcher, KEEP and GAME; the system app is not listed.
        waitFor(() -> screen.adapter.getItemCount() == 3);
        List<String> shown = new ArrayList<>();
        for (ApplicationInfo info : screen.adapter.apps) {
            shown.add(info.packageName);
        }
        // The expected order puts the launcher first, then the whitelisted KEEP, then GAME.
        assertEquals(Arrays.asList(TestHost.LAUNCHER, KEEP, GAME), shown);

        // Idling lets the RecyclerView lay out its rows, so the view holder at position 2 exists.
        idle(100);
        View gameRow = screen.appList.findViewHolderForAdapterPosition(2).itemView;
        // contains() is queried with an AppInfo that has only its package name set.
        AppInfo game = new AppInfo();
        game.setPackageName(GAME);
        // Each click toggles the row: the first adds GAME to the whitelist and the second removes
        // it.
        gameRow.performClick();
        assertTrue(BoostDatabase.getInstance().contains(game));
        gameRow.performClick();
        assertFalse(BoostDatabase.getInstance().contains(game));

        screen.searchEdit.setText("gam");
        // The count is checked straight after setText, so the filter must apply synchronously;
        // "gam" matches only GAME.
        assertEquals(1, screen.adapter.getItemCount());
        assertEquals(GAME, screen.adapter.apps.get(0).packageName);
    }
}
