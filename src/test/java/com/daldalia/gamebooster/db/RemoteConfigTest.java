/*
 * Runs the splash screen's remote config chain under Robolectric with values seeded as Firebase
 * Remote Config defaults, then checks what MyDB exposes. Valid JSON must yield the parsed update,
 * rating and more-apps data, and malformed JSON must leave the defaults. done counts completions
 * of ConfigFetchTask and is shared by all fetch calls in a test.
 */
package com.daldalia.gamebooster.db;

import android.os.Looper;

import com.daldalia.gamebooster.TestHost;
import com.daldalia.gamebooster.model.MoreAppItem;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import callbacks.ConfigCompleteListener;
import config.ConfigFetchListener;
import config.ConfigFetchTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    /**
     * Raised by the ConfigFetchTask callback, by one for each completed fetch.
     */
    private int done;

    /** Seeds the remote values and runs the splash's fetch chain, as SplashActivity does. */
    private void fetch(String config, String ads) {
        Map<String, Object> values = new HashMap<>();
        values.put(DB_Config.CONFIG_KEY, config);
        values.put(DB_AD.ADS_KEY, ads);
        FirebaseRemoteConfig rc = FirebaseRemoteConfig.getInstance();
        // Values go in as defaults, which the getters return when no fetched value overrides them.
        rc.setDefaultsAsync(values);
        ConfigFetchListener listener = new ConfigFetchListener(new ConfigFetchTask(() -> done++));
        rc.fetchAndActivate().addOnCompleteListener(new ConfigCompleteListener(rc, listener, 2));
        // Idling the main looper runs the completion listener and the chain it starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void seededConfigReachesTheAppAndBadConfigGivesDefaults() {
        TestHost.install("com.example.installed", "Old", 0);
        MyDB.getDbConfig();
        // more_apps has four entries: the empty package and the already installed one are dropped,
        // and the rest come back sorted by order, a (1) before b (2).
        fetch("{\"app_update\":{\"package\":\"com.example.next\",\"version\":7},\"rating\":3,\"more_apps\":["
                + "{\"package\":\"com.example.b\",\"order\":2},{\"package\":\"com.example.installed\",\"order\":0},"
                + "{\"package\":\"\",\"order\":1},{\"package\":\"com.example.a\",\"order\":1}]}", "");
        assertEquals(1, done);
        DB_Config config = MyDB.getDbConfig();
        assertEquals("com.example.next", config.getPackageName());
        assertEquals(7, config.getVersion());
        assertEquals(3, config.getRatingInterval());
        ArrayList<MoreAppItem> apps = MyDB.getMoreApps().getDataList();
        assertEquals(2, apps.size());
        assertEquals("com.example.a", apps.get(0).pkg);
        assertEquals("com.example.b", apps.get(1).pkg);
        // After a successful fetch, MyDB does not ask for another config update.
        assertFalse(MyDB.shouldUpdateConfig());

        // With malformed config JSON the package name is null, version 0, rating interval 5 and
        // more apps empty, while DB_AD.build() still gives six entries.
        fetch("{not json", "{\"id\":\"x\"}");
        assertEquals(2, done);
        config = MyDB.getDbConfig();
        assertNull(config.getPackageName());
        assertEquals(0, config.getVersion());
        assertEquals(5, config.getRatingInterval());
        assertEquals(0, MyDB.getMoreApps().getDataList().size());
        assertEquals(6, DB_AD.build().getDataList().size());
        // A third fetch with empty strings has no asserts after it, so it only has to complete
        // without throwing.
        fetch("", "");
    }
}
