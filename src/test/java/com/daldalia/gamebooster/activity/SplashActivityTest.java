/*
 * Tests both launch paths of SplashActivity. On first launch the consent layout shows a text with
 * two link spans. Start without the box checked only shows a toast; with it checked, Start opens
 * MainActivity, finishes, and a stored preference reads false. When the returning-launch
 * preference is stored as false, the animated layout shows and opens MainActivity exactly once
 * after its timers have run.
 */
package com.daldalia.gamebooster.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.daldalia.gamebooster.TestHost;
import com.iboost.gamebooster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.text.TextTable;
import prefs.AppPrefs;
import textlinks.TextLinkMovementMethod;
import textlinks.TextLinkSpan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestHost.setUpDevice();
        app = RuntimeEnvironment.getApplication();
    }

    /** The consent layout with its two links; Start needs the box, then opens Main. */
    @Test
    public void firstLaunchAsksForConsentThenOpensMain() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // The screen is read from the controller only after this idle, so the test gets the
        // recreated instance.
        shadowOf(Looper.getMainLooper()).idle(); // the first-run language change recreates the screen
        SplashActivity splash = controller.get();
        assertEquals(View.VISIBLE, splash.privacyPolicyLayout.getVisibility());
        assertEquals(View.GONE, splash.normalSplashLayout.getVisibility());
        TestHost.screenshot(splash, "splash-consent");

        TextView consent = splash.agreePrivacyText;
        Spanned text = (Spanned) consent.getText();
        // The consent text must carry exactly two TextLinkSpans; the first must cover the
        // terms-of-use string.
        TextLinkSpan[] spans = text.getSpans(0, text.length(), TextLinkSpan.class);
        assertEquals(2, spans.length);
        assertEquals(app.getString(R.string.agree_to_term_of_use),
                text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        // The link movement method is what lets taps on the text reach the spans.
        assertTrue(consent.getMovementMethod() instanceof TextLinkMovementMethod);
        // The second span is clicked directly; the test checks only that it started some activity.
        spans[1].onClick(consent);
        assertNotNull(shadowOf(app).getNextStartedActivity());

        splash.startButton.performClick();
        assertEquals(app.getString(R.string.please_agree_to_the_privacy_policy), ShadowToast.getTextOfLatestToast());
        // The span's intent was consumed above, so null here shows that the refused Start launched
        // nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Without this, the checked click below could be refused for a reason other than the
        // checkbox.
        assertTrue(splash.canNavigate); // the remote-config fetch has completed
        splash.privacyCheckBox.setChecked(true);
        splash.startButton.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Because the default passed is true, reading false shows that a value was actually
        // written.
        assertFalse(AppPrefs.get(app).storage.decodeBool(TextTable.resolve(-28528751445389L), true));
    }

    /** With consent stored, the animated splash opens MainActivity once by itself. */
    @Test
    public void returningLaunchOpensMainOnce() throws Exception {
        // Written before the activity is built, so the screen takes the returning path from its
        // first frame.
        AppPrefs.get(app).storage.encode(TextTable.resolve(-29447874446733L), false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.normalSplashLayout.getVisibility());
        assertEquals(View.GONE, splash.privacyPolicyLayout.getVisibility());

        // The config callback, the 3-s fade end and the 5-s runnable all come and go.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, splash.appIconView.getVisibility());
        TestHost.screenshot(splash, "splash-animated");
        // Another 3 s brings the clock to 6 s, past the 5-s runnable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A second null shows that only one start happened, even though several callbacks ran.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
