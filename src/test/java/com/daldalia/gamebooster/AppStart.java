/*
 * Walks the launch chain the way a user would. It starts from the launcher intent and builds each
 * activity that gets started. When a step starts nothing, it ticks the consent box, taps the
 * visible start button and lets one second of clock time pass. Up to 20 steps run until a
 * MainActivity is built, and each built screen is saved as a screenshot named by step and class.
 */
package com.daldalia.gamebooster;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.daldalia.gamebooster.activity.MainActivity;
import com.iboost.gamebooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric as a phone would, from the launcher activity to MainActivity,
 * and writes a screenshot of each screen it reaches to target/screens/.
 * Run it with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        TestHost.setUpDevice();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // The loop ends early once a MainActivity is built; otherwise it stops after 20 steps, and
        // the last screen reached is still captured.
        for (int step = 0; step < 20 && !(activity instanceof MainActivity); step++) {
            if (intent == null) {
                View start = activity.findViewById(R.id.startAppBtn);
                if (start != null && start.isShown()) {
                    ((CheckBox) activity.findViewById(R.id.checkBoxPrivacy)).setChecked(true);
                    start.performClick();
                }
                // Advancing the clock one second per step lets delayed posts, such as the splash's
                // 5-second cap, fire within a few steps.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            } else {
                activity = Robolectric.buildActivity(activity(intent), intent).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                TestHost.screenshot(activity, step + "-" + activity.getClass().getSimpleName());
            }
            // Null when this step started nothing, which sends the next step to the button branch.
            intent = shadowOf(app).getNextStartedActivity();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestHost.screenshot(activity, "main");
        System.out.println("Reached " + activity.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activity(Intent intent) throws ClassNotFoundException {
        // Resolves the class from the intent's component name, because Robolectric builds an
        // activity from its class.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
