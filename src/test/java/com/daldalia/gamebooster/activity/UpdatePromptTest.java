/*
 * An app_update entry that names another installed package must make MainActivity show an
 * AlertDialog whose positive button launches that package. The config JSON goes in as Remote
 * Config defaults, and MyDB's cached config is dropped so the screen reads it. clearConfig undoes
 * both after the test, so later tests do not inherit the prompt.
 */
package com.daldalia.gamebooster.activity;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.daldalia.gamebooster.TestHost;
import com.daldalia.gamebooster.db.DB_Config;
import com.daldalia.gamebooster.db.MyDB;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    private static final String OTHER = "com.example.newer";

    @After
    public void clearConfig() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>emptyMap());
        MyDB.setDbConfig(null);
    }

    @Test
    public void otherPackageShowsDialogWhosePositiveButtonOpensIt() throws Exception {
        TestHost.setUpDevice();
        Application app = RuntimeEnvironment.getApplication();
        // A LAUNCHER activity gives the package a main entry point that can be started.
        TestHost.installActivity(OTHER, Intent.CATEGORY_LAUNCHER);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>singletonMap(
                DB_Config.CONFIG_KEY, "{\"app_update\":{\"package\":\"" + OTHER + "\",\"version\":1}}"));
        MyDB.setDbConfig(null);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast expects the latest dialog to be the androidx AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the screen started on its own
        }

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        // Only the package of the started component is checked, not its class.
        assertEquals(OTHER, started.getComponent().getPackageName());
    }
}
