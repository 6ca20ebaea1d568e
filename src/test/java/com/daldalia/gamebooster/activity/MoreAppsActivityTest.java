/*
 * Drives the more-apps flow from remote config to an install intent. The config JSON is set as
 * Remote Config defaults and MyDB's cached list is dropped, so the list is read again. Of the two
 * configured apps, one is installed and one is not. The test opens MainActivity, checks the
 * more-apps button, and follows its intent into MoreAppsActivity. There only the missing app
 * should get a row, and its Install button should start an intent for that package.
 */
package com.daldalia.gamebooster.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.gamebooster.TestHost;
import com.daldalia.gamebooster.db.DB_Config;
import com.daldalia.gamebooster.db.MyDB;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.iboost.gamebooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsActivityTest {

    /** Configured apps show the button, the not-installed ones are listed, Install opens one. */
    @Test
    public void configuredAppsAreListedAndInstallOpensTheirListing() throws Exception {
        TestHost.setUpDevice();
        Application app = RuntimeEnvironment.getApplication();
        // This matches the package of the first config entry, which is therefore expected to be
        // left out of the list.
        TestHost.install("com.example.installed", "Old", 0);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>singletonMap(DB_Config.CONFIG_KEY,
                "{\"more_apps\":[{\"title\":\"Old\",\"message\":\"Have it\",\"package\":\"com.example.installed\"},"
                        + "{\"title\":\"Racer\",\"message\":\"Fast cars\",\"package\":\"com.example.racer\"}]}"));
        // Dropping the cached list makes the next read pick up the defaults set just above.
        MyDB.setMoreApps(null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, main.moreAppsButton.getVisibility());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        main.moreAppsButton.performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MoreAppsActivity.class.getName(), open.getComponent().getClassName());

        MoreAppsActivity moreApps = Robolectric.buildActivity(MoreAppsActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = moreApps.appRecyclerView;
        // One row: two configured apps, minus the one already installed.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Racer", ((TextView) row.findViewById(R.id.appName)).getText().toString());
        assertEquals("Fast cars", ((TextView) row.findViewById(R.id.appDesc)).getText().toString());
        row.findViewById(R.id.btn_install).performClick();
        // Only the end of the data string is checked, so the package is verified without fixing
        // the URI scheme.
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("com.example.racer"));
    }
}
