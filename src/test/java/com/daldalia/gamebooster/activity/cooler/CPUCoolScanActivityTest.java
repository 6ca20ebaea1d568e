/*
 * Drives the CPU cooler flow end to end under Robolectric: a fake installed app and a matching
 * running process are registered, MainActivity's cool button opens the scan screen, and the scan's
 * cool button opens the cooling screen, which ends on the common result screen. The choreographer
 * is paused and the main looper is advanced by hand, so each animation step lands only when the
 * test moves the clock. The test polls hotApps with real sleeps before it moves virtual time.
 * CPUCoolActivity.coolState is static and is read across the whole run.
 */
package com.daldalia.gamebooster.activity.cooler;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daldalia.gamebooster.TestHost;
import com.daldalia.gamebooster.activity.CommonResultActivity;
import com.daldalia.gamebooster.activity.MainActivity;
import com.iboost.gamebooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CPUCoolScanActivityTest {
    /**
     * Package name shared by the installed app, the process entry and the asserts on what was
     * listed and killed.
     */
    private static final String HOT = "com.example.hot";

    /** Cool button, temperature and hot app shown, cooling kills the app, result screen. */
    @Test
    public void coolButtonScansCoolsAndKillsTheRunningApp() throws Exception {
        TestHost.setUpDevice();
        ShadowChoreographer.setPaused(true); // frames only as the test moves the clock
        Application app = RuntimeEnvironment.getApplication();
        TestHost.install(HOT, "Hot game", 0);
        // Both the process name and its only package equal HOT; 4242 is only a pid for the entry.
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(HOT, 4242, new String[]{HOT});
        ActivityManager am = app.getSystemService(ActivityManager.class);
        shadowOf(am).setProcesses(Collections.singletonList(process));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Set before the click so the scan screen, built from the started intent, shows a known
        // temperature; the check below only needs its text to start with "57".
        main.cpuTemperature = 57;
        main.findViewById(R.id.btn_cool_cpu).performClick();
        // getNextStartedActivity pops the intent that the click recorded; Robolectric does not
        // start the activity, so it is built from this intent below.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CPUCoolScanActivity.class.getName(), intent.getComponent().getClassName());

        CPUCoolScanActivity scan = Robolectric.buildActivity(CPUCoolScanActivity.class, intent).setup().get();
        assertTrue(((TextView) scan.findViewById(R.id.tv_temperature)).getText().toString().startsWith("57"));
        // Up to 500 rounds of 10 ms real sleep (about 5 s), draining the main looper each round;
        // the loop ends as soon as hotApps is set.
        for (int i = 0; i < 500 && scan.hotApps == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Then virtual time moves on by SCAN_MILLIS so the scan can finish and show the count and
        // the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CPUCoolScanActivity.SCAN_MILLIS));
        assertEquals(1, scan.hotApps.size());
        assertEquals(HOT, scan.hotApps.get(0).packageName);
        // Quantity 1 selects the singular plural form, and 1 is also the format argument.
        assertEquals(app.getResources().getQuantityString(R.plurals.cpu_apps_heating, 1, 1), scan.countView.getText().toString());
        assertEquals(View.VISIBLE, scan.coolButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the result out
        TestHost.screenshot(scan, "cpu-cool-scan");
        // The click must start the cooling screen and finish the scan screen.
        scan.coolButton.performClick();
        assertTrue(scan.isFinishing());

        // AsyncTask work now runs inline on the calling thread, so tasks the cooling screen starts
        // complete before the next step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        CPUCoolActivity cool = Robolectric.buildActivity(CPUCoolActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // coolState is 1 right after setup and must reach 2 once COOL_MILLIS more has passed.
        assertEquals(1, CPUCoolActivity.coolState);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the fan's first frame
        // The 100 ms plus 1100 ms puts the fan mid-animation for the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        TestHost.screenshot(cool, "cpu-cooler");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CPUCoolActivity.COOL_MILLIS));
        assertEquals(2, CPUCoolActivity.coolState);
        // The shadow records the last package passed to killBackgroundProcesses, which shows the
        // hot app was the one killed.
        assertEquals(HOT, shadowOf(am).getBackgroundPackage());
        assertEquals(CommonResultActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cool.isFinishing());
    }
}
