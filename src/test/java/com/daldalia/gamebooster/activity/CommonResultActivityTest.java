/*
 * Opens the result screen once for each of five callers. All five start calls are made from a bare
 * activity first, then their intents are replayed one at a time into real CommonResultActivity
 * instances. Each instance must show a visible, non-empty title and status and must be finishing
 * after its back button is clicked. Only the first instance is saved as a screenshot.
 */
package com.daldalia.gamebooster.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daldalia.gamebooster.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.text.TextTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonResultActivityTest {

    /** Opened as each caller opens it, the screen shows title and status and Back closes it. */
    @Test
    @Config(qualifiers = "h640dp")
    public void opensFromEachCallerAndBackCloses() throws Exception {
        TestHost.setUpDevice();
        Application app = RuntimeEnvironment.getApplication();
        // A plain Activity stands in for every caller; it only needs to be able to start
        // activities.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // boost, CPU cooler, game booster, GFX tool, then the Wi-Fi scan
        CommonResultActivity.startSimple(caller, TextTable.resolve(-8647347832205L), "512 MB");
        CommonResultActivity.startSimple(caller, TextTable.resolve(-8849211295117L), "36 °C");
        CommonResultActivity.startSimple(caller, TextTable.resolve(-12710386894221L), app.getPackageName());
        CommonResultActivity.startSimple(caller, TextTable.resolve(-13247257806221L), TextTable.resolve(-13311682315661L));
        CommonResultActivity.startDetailed(caller, TextTable.resolve(-9029599921549L), "Safe", "7/7", "25 ms", "OK");
        // The five rounds match the five start calls above; getNextStartedActivity returns intents
        // in start order, so round 0 is the boost result.
        for (int i = 0; i < 5; i++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            CommonResultActivity result = Robolectric.buildActivity(CommonResultActivity.class, intent).setup().get();
            // The real sleep gives background work time to post its results, and idle then runs
            // whatever was posted before the texts are checked.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            for (TextView text : new TextView[]{result.titleView, result.statusView}) {
                assertEquals(View.VISIBLE, text.getVisibility());
                assertFalse(text.getText().toString().isEmpty());
            }
            // All rounds would write to the same file name, so only the first round saves a
            // screenshot.
            if (i == 0) TestHost.screenshot(result, "result");
            result.backButton.performClick();
            assertTrue(result.isFinishing());
        }
    }
}
