/*
 * Checks three jobs of the main screen. The dashboard test feeds fixed storage and memory figures
 * into the shadows and points the ping at a local ServerSocket through a system property. It then
 * checks the texts, and checks arc colours and progress read by reflection from the private models
 * list of arcProgressStack. The other tests tap the slogan view and press Back with different
 * gaps. setUp and tearDown open and close the server and property around every test, so no test
 * pings another test's port.
 */
package com.daldalia.gamebooster.activity;

import android.app.ActivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.daldalia.gamebooster.TestHost;
import com.iboost.gamebooster.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.FormatUtils;
import observers.PingSubject;
import observers.PingUpdater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-3 of the main screen: dashboard, slogan, exit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * The socket only listens; nothing here ever calls accept on it.
     */
    private ServerSocket server;

    @Before
    public void setUp() throws Exception {
        TestHost.setUpDevice();
        // The ping's default host is this machine; the setting names the port of a local server.
        server = new ServerSocket(0);
        System.setProperty(PingSubject.PORT_PROPERTY, String.valueOf(server.getLocalPort()));
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        // Clearing the property stops a later test from pinging a port that has already been
        // closed.
        System.clearProperty(PingSubject.PORT_PROPERTY);
    }

    private static void idle(long ms) {
        // idleFor advances the looper's clock and runs the tasks that fall due, so delayed posts
        // fire without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Fetches a private field of the index-th arc model by reflection; getDeclaredField sees only
     * fields declared on the class itself, so the names must match the model class exactly. The
     * tests use index 0 for storage, 1 for RAM and 3 for ping.
     */
    private static Object arc(MainActivity a, int index, String field) throws Exception {
        Field models = a.arcProgressStack.getClass().getDeclaredField("models");
        models.setAccessible(true);
        Object model = ((List<?>) models.get(a.arcProgressStack)).get(index);
        Field f = model.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(model);
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsStorageRamAndPing() throws Exception {
        // 64 GB data partition with 16 GB free (75 %: orange); 4 GB RAM with 10 % free (90 %: red)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16777216, 4194304, 4194304);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // The long shift is needed: 4 << 30 as an int overflows to 0.
        memory.totalMem = 4L << 30;
        memory.availMem = memory.totalMem / 10;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);

        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls at most 100 times at 100 ms, about ten seconds of real time, until the first ping
        // reading arrives; pingMs stays 0 until then.
        for (int i = 0; i < 100 && a.pingMs == 0f; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further 3.5 s of looper time lets delayed updates posted by the screen run before
        // anything is asserted.
        idle(3500);

        // Used storage is 64 − 16 = 48 GB; the text must contain the used size and end with the
        // total.
        assertTrue(text(a, R.id.tv_storage).contains(FormatUtils.formatSize(48L << 30))
                && text(a, R.id.tv_storage).endsWith(FormatUtils.formatSize(64L << 30)));
        assertTrue(text(a, R.id.tv_ram).contains(FormatUtils.formatSize(memory.totalMem - memory.availMem))
                && text(a, R.id.tv_ram).endsWith(FormatUtils.formatSize(memory.totalMem)));
        int orange = a.getResources().getColor(R.color.main_orange);
        int red = a.getResources().getColor(R.color.main_red);
        assertEquals(orange, arc(a, 0, "progressColor"));
        assertEquals(red, arc(a, 1, "progressColor"));
        // The local server answered: a reading reached the fourth arc.
        assertTrue(a.pingMs > 0f);
        assertTrue(text(a, R.id.tv_ping).startsWith(a.getString(R.string.ping)));
        // Progress is the ping as a percentage of 500 ms, truncated to an int; for example, 37.6
        // ms gives 7.52, shown as 7.
        assertEquals((float) (int) (a.pingMs * 100f / 500f), (Float) arc(a, 3, "progress"), 0f);
        TestHost.screenshot(a, "MainActivity");

        // A slow reading turns the ping arc orange, then red; an unreachable server gives no reading.
        new PingUpdater(a).accept(300f);
        assertEquals(orange, arc(a, 3, "progressColor"));
        new PingUpdater(a).accept(600f);
        assertEquals(red, arc(a, 3, "progressColor"));
        server.close();
        // With the server closed, apply is expected to give 0 for the unreachable port.
        assertEquals(0f, new PingSubject().apply(0L), 0f);
    }

    @Test
    public void tappingTheRainbowShowsASlogan() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> slogans = new ArrayList<>();
        // The slogans covid_slogan1 to covid_slogan20 are looked up by resource name, so the shown
        // text can be matched against all twenty.
        for (int i = 1; i <= 20; i++) {
            slogans.add(a.getString(a.getResources().getIdentifier("covid_slogan" + i, "string", a.getPackageName())));
        }
        // The text is cleared first, so a slogan already shown at start-up cannot pass the check.
        a.slogan.setText("");
        a.slogan.performClick();
        assertTrue(slogans.contains(a.slogan.getText().toString()));
    }

    @Test
    public void backTwiceWithinOneAndAHalfSecondsExits() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.onBackPressed();
        assertEquals(a.getString(R.string.click_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // 1.6 s is past the 1.5 s window, so the next press counts as a first press again; the
        // third press follows at once and exits.
        idle(1600);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
