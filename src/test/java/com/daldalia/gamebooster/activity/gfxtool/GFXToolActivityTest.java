/*
 * Checks that GFXToolActivity stores spinner choices and restores them on a fresh instance, and
 * that Apply goes through GFXBoostingActivity. That screen ignores Back and opens the result
 * screen only after its delay. Storing goes through PrefsManager's executor, so the test waits on
 * that executor before a second activity reads the stored values.
 */
package com.daldalia.gamebooster.activity.gfxtool;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.daldalia.gamebooster.TestHost;
import com.daldalia.gamebooster.activity.CommonResultActivity;
import com.iboost.gamebooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.boost.PrefsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GFXToolActivityTest {

    /** Stored positions come back; Apply boosts, Back is ignored, the result follows in 4-5 s. */
    @Test
    public void spinnersRestoreAndApplyLeadsToTheResult() throws Exception {
        TestHost.setUpDevice();
        Application app = RuntimeEnvironment.getApplication();
        GFXToolActivity tool = Robolectric.buildActivity(GFXToolActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Only resolution is set here, yet the reopened screen must show position 2 in all three
        // spinners.
        tool.resolutionSpinner.setSelection(2);
        // Idling delivers the posted selection callback that queues the store.
        shadowOf(Looper.getMainLooper()).idle();
        // Awaiting an empty task on the same executor is how the test waits for the queued store
        // before reopening.
        PrefsManager.getInstance().executor.submit(new Runnable() {
            @Override
            public void run() {
            }
        }).get();

        GFXToolActivity reopened = Robolectric.buildActivity(GFXToolActivity.class).setup().get();
        assertEquals(2, reopened.resolutionSpinner.getSelectedItemPosition());
        assertEquals(2, reopened.fpsSpinner.getSelectedItemPosition());
        assertEquals(2, reopened.graphicsSpinner.getSelectedItemPosition());

        reopened.findViewById(R.id.btn_apply).performClick();
        assertTrue(reopened.isFinishing());
        Intent boost = shadowOf(app).getNextStartedActivity();
        assertEquals(GFXBoostingActivity.class.getName(), boost.getComponent().getClassName());
        GFXBoostingActivity boosting = Robolectric.buildActivity(GFXBoostingActivity.class, boost).setup().get();
        // Back is pressed at once, and the next asserts show it neither finishes the screen nor
        // starts another.
        boosting.onBackPressed();
        // Still running at 3900 ms; after 1200 ms more (5100 ms in all) it must have finished and
        // started the result, which brackets the 4–5 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertFalse(boosting.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(boosting.isFinishing());
        assertEquals(CommonResultActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
