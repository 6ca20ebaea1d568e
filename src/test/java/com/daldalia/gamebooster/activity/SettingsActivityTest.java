/*
 * Covers the switches, the language choice and the share, feedback, rate and whitelist rows of
 * SettingsActivity. setUp installs the fake device, empties the Remote Config defaults and drops
 * MyDB's cached config, so each test starts from an empty configuration. Reopening the screen with
 * a new controller shows that state is read from storage and not kept by the old instance.
 */
package com.daldalia.gamebooster.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.blankj.utilcode.util.LanguageUtils;
import com.daldalia.gamebooster.TestHost;
import com.daldalia.gamebooster.activity.boost.BoostWhitelistActivity;
import com.daldalia.gamebooster.db.DB_Config;
import com.daldalia.gamebooster.db.MyDB;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.iboost.gamebooster.R;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import app.ratedialog.RatingDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestHost.setUpDevice();
        app = RuntimeEnvironment.getApplication();
        // Empty defaults together with the cleared cache mean no feedback address or other
        // configuration carries over from an earlier test.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<String, Object>());
        MyDB.setDbConfig(null);
    }

    private static SwitchButton[] switches(SettingsActivity a) {
        // Only the switches listed here are checked for persistence; a switch added to the screen
        // must be added here to be covered.
        return new SwitchButton[]{a.ultraBoostSwitch, a.gpuTurboSwitch, a.autoBoostSwitch,
                a.normalBoostSwitch, a.ramBoostSwitch};
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Every switch keeps its state when Settings is closed and opened again. */
    @Test
    @Config(qualifiers = "h720dp")
    public void switchesSurviveReopening() throws Exception {
        // Runs twice so each switch must keep both true and false, which a fixed default cannot
        // satisfy.
        for (boolean on : new boolean[]{true, false}) {
            ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
            for (SwitchButton s : switches(controller.get())) {
                // Setting the opposite state first and then clicking leaves each switch at on,
                // with the change made through the click handling.
                s.setChecked(!on);
                s.performClick();
            }
            // The first screen goes through pause, stop and destroy before the second is built, so
            // anything saved at those steps has already happened.
            controller.pause().stop().destroy();
            SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            idle();
            for (SwitchButton s : switches(reopened)) {
                assertEquals(on, s.isChecked());
            }
            if (on) TestHost.screenshot(reopened, "settings");
        }
    }

    /** A chosen language is applied, and Settings reopens on its position. */
    @Test
    public void choosingLanguageAppliesItAndSettingsReopensOnIt() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        // Position 1 is expected to map to German.
        settings.languageSpinner.setSelection(1);
        idle();
        assertEquals(Locale.GERMAN.getLanguage(), LanguageUtils.getAppliedLanguage().getLanguage());
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        assertEquals(1, reopened.languageSpinner.getSelectedItemPosition());
    }

    /** The share, feedback, rate and whitelist rows. */
    @Test
    public void rowsShareMailRateAndOpenWhitelist() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.shareContainer.performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app.getString(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT));

        settings.feedbackContainer.performClick();
        // With no feedback address configured, the click starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.<String, Object>singletonMap(DB_Config.FEEDBACK_KEY, "help@example.com"));
        // The address goes in as a default and the cache is dropped again, so the next click reads
        // the new address.
        MyDB.setDbConfig(null);
        settings.feedbackContainer.performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the mail intent in EXTRA_INTENT, which holds the recipient list.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"help@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        settings.rateUsContainer.performClick();
        // Fragment transactions commit asynchronously, so the looper must run before the rating
        // dialog can be found.
        idle();
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("") instanceof RatingDialog);

        settings.whitelistContainer.performClick();
        assertEquals(BoostWhitelistActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
