/*
 * Covers the game list flow. Four fake apps are installed before each test, one of them flagged as
 * a system app. One test adds a game through AddGameActivity and then finds it on MainActivity's
 * games tab. The other seeds a selected game and a whitelist entry straight into the databases and
 * runs SpeedGameActivity from a tapped row. Activities are built from intents popped off the
 * application's started-activity queue, and rows are read only after idling the main looper so
 * RecyclerView has laid them out.
 */
package com.daldalia.gamebooster.activity.gamebooster;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.gamebooster.TestHost;
import com.daldalia.gamebooster.activity.CommonResultActivity;
import com.daldalia.gamebooster.activity.MainActivity;
import com.daldalia.gamebooster.db.AppDatabase;
import com.daldalia.gamebooster.db.AppInfo;
import com.iboost.gamebooster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.database.BoostDatabase;
import app.list.AppListAdapter;
import fragment.GamesFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Games tab, add game, speed game. */
@RunWith(RobolectricTestRunner.class)
public class GameBoosterTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestHost.setUpDevice();
        app = RuntimeEnvironment.getApplication();
        // "alpha" is lowercase so the order check must ignore case; "Beta system" also contains
        // "et", so the "ET" search below would catch it if system apps were listed.
        TestHost.install("com.example.zeta", "Zeta", 0);
        TestHost.install("com.example.alpha", "alpha", 0);
        TestHost.install("com.example.beta", "Beta", 0);
        TestHost.install("com.example.system", "Beta system", ApplicationInfo.FLAG_SYSTEM);
    }

    /**
     * 100 ms of virtual time runs pending posts and a layout pass.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Pops the next started intent and fails if it targets another class; if nothing was started,
     * the null intent throws NullPointerException instead of failing the assert.
     */
    private Intent nextStarted(Class<?> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Idles first because findViewHolderForAdapterPosition returns null for rows not yet laid out.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Reads the adapter's apps list directly, so it shows the filtered data as soon as filtering
     * is applied, not the rows on screen.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (AppInfo info : ((AppListAdapter) list.getAdapter()).apps) {
            names.add(info.getAppName());
        }
        return names;
    }

    @Test
    public void addedGameShowsOnTheGamesTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        main.get().findViewById(R.id.btn_add_game).performClick();
        Intent intent = nextStarted(AddGameActivity.class);
        // MainActivity goes through pause and stop while the add screen is in front, and is
        // restarted later, as when returning from it.
        main.pause().stop();

        AddGameActivity add = Robolectric.buildActivity(AddGameActivity.class, intent).setup().get();
        // Polls up to 50 × 100 ms of real time until the adapter is set, idling the main looper
        // each round.
        for (int i = 0; i < 50 && add.recyclerView.getAdapter() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        List<String> all = names(add.recyclerView);
        assertTrue(all.containsAll(Arrays.asList("alpha", "Beta", "Zeta")));
        // Both system apps and this app itself, matched by its app_name label, must be left out.
        assertFalse(all.contains("Beta system") || all.contains(app.getString(R.string.app_name)));
        List<String> sorted = new ArrayList<>(all);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        // Equal to a case-insensitively sorted copy, for example alpha, Beta, Zeta in that order.
        assertEquals(sorted, all);

        // "ET" matches "Beta" and "Zeta" but not "alpha", so the match ignores case, and Beta
        // stays first as sorted.
        add.searchEdit.setText("ET");
        assertEquals(Arrays.asList("Beta", "Zeta"), names(add.recyclerView));
        // Tapping row 0, which is Beta, picks it as a game; the back press then leaves the add
        // screen.
        row(add.recyclerView, 0).itemView.findViewById(R.id.appItem).performClick();
        add.onBackPressed();

        main.restart().start().resume();
        idle();
        RecyclerView games = main.get().findViewById(R.id.gameRecyclerView);
        // The games tab adapter holds package names, and only Beta was picked.
        assertEquals(Arrays.asList("com.example.beta"), ((GamesFragment.GameAdapter) games.getAdapter()).packages);
    }

    @Test
    public void speedGameBoostsTheTappedGame() throws Exception {
        // Stored with the tray flag so it appears as row 0 on the games tab without going through
        // the add screen.
        AppInfo game = new AppInfo();
        game.setPackageName("com.example.beta");
        game.setAppName("Beta");
        game.setGameTraySelected(true);
        AppDatabase.getInstance(app).getAppInfoDao().insert(game);
        ContentValues white = new ContentValues();
        white.put("appName", "Zeta");
        white.put("packageName", "com.example.zeta");
        // Whitelist row written straight into the BoostWhitelist table; Zeta must then be among
        // the excluded packages.
        BoostDatabase.getInstance().insert("BoostWhitelist", white);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView games = main.findViewById(R.id.gameRecyclerView);
        row(games, 0).itemView.performClick();
        Intent intent = nextStarted(SpeedGameActivity.class);

        SpeedGameActivity speed = Robolectric.buildActivity(SpeedGameActivity.class, intent).setup().get();
        assertEquals("com.example.beta", speed.targetPackage);
        // Waits up to 100 × 20 ms of real time for the boost screen to finish, idling each round.
        for (int i = 0; i < 100 && !speed.isFinishing(); i++) {
            Thread.sleep(20);
            idle();
        }
        // The speed text must end at 100 once the boost is done.
        assertEquals("100", speed.speedText.getText().toString());
        nextStarted(CommonResultActivity.class);

        // Kept alive: the game, the whitelist and the launcher.
        assertTrue(speed.getExcludedPackages().containsAll(
                Arrays.asList("com.example.beta", "com.example.zeta", TestHost.LAUNCHER)));
        // The activity service is asked for under a hidden name (""), which no service answers:
        // nothing is killed.
        speed.killBackgroundApps();
        assertNull(shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());
    }
}
