/*
 * Exercises the boost whitelist from end to end. Rows are written to the BoostWhitelist table of
 * BoostDatabase, looked up by package name, and read back as AppInfo by
 * BoostManager.loadWhitelist. BoostManager.removeWhitelisted then filters running processes
 * against the list.
 */
package app.boost;

import android.content.ContentValues;

import com.mirilio.entity.AppInfo;
import com.mirilio.entity.AppProcessInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.database.BoostDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WhitelistStorageTest {
    private static AppInfo app(String pkg) {
        AppInfo info = new AppInfo();
        info.setPackageName(pkg);
        return info;
    }

    private static ContentValues row(String pkg) {
        ContentValues values = new ContentValues();
        // The app name is the package in upper case, so the test can tell it was read from the
        // appName column rather than copied from packageName.
        values.put("appName", pkg.toUpperCase());
        values.put("packageName", pkg);
        return values;
    }

    @Test
    public void whitelistedAppsAreKeptOutOfTheBoost() {
        BoostDatabase db = BoostDatabase.getInstance();
        db.insert("BoostWhitelist", row("com.example.keep"));
        db.insert("BoostWhitelist", row("com.example.gone"));
        // The duplicate insert shows that one delete by package name removes every matching row.
        db.insert("BoostWhitelist", row("com.example.gone"));
        db.delete("BoostWhitelist", "packageName=?", new String[]{"com.example.gone"});
        assertTrue(db.contains(app("com.example.keep")));
        assertFalse(db.contains(app("com.example.gone")));

        List<AppInfo> whitelist = BoostManager.loadWhitelist();
        assertEquals(1, whitelist.size());
        assertEquals("com.example.keep", whitelist.get(0).getPackageName());
        assertEquals("COM.EXAMPLE.KEEP", whitelist.get(0).getAppName());

        // Both processes of the kept app go, the second being a ':remote' process, so filtering
        // matches on package name rather than process name. The single process of the deleted app
        // stays.
        List<AppProcessInfo> running = new ArrayList<>(Arrays.asList(
                new AppProcessInfo("com.example.keep", "com.example.keep", 1, 1),
                new AppProcessInfo("com.example.keep", "com.example.keep:remote", 2, 1),
                new AppProcessInfo("com.example.gone", "com.example.gone", 3, 2)));
        List<AppProcessInfo> left = BoostManager.removeWhitelisted(running);
        assertEquals(1, left.size());
        assertEquals("com.example.gone", left.get(0).packageName);
    }
}
