/*
 * Gives the Robolectric tests a phone-like device and a way to keep pictures of screens.
 * setUpDevice is meant to run first in a test: it installs a home launcher and grants every
 * permission the app itself requests. installActivity and install then add more fake packages to
 * the same shadow package manager. screenshot renders an activity's decor view into a PNG on disk,
 * so a test run leaves images behind.
 */
package com.daldalia.gamebooster;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** The host's part: sets the Robolectric device up as a phone would be, and takes screenshots. */
public final class TestHost {
    /**
     * PhoneBoostTest expects this package in the whitelist screen's list, because setUpDevice
     * installs it.
     */
    public static final String LAUNCHER = "com.example.launcher";

    private TestHost() {
    }

    /** A launcher app answering HOME, and the app's requested runtime permissions granted. */
    public static void setUpDevice() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        installActivity(LAUNCHER, Intent.CATEGORY_HOME, Intent.CATEGORY_DEFAULT);
        // The permissions come from the app's own manifest as the package manager reports it, so
        // whatever the app declares is granted without being listed here.
        String[] requested = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(requested);
        shadowOf(app).grantPermissions("");
    }

    /** Installs a package with one activity answering ACTION_MAIN in the given categories. */
    public static void installActivity(String pkg, String... categories) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // The bare package is installed first, so it exists before its activity and filter are
        // attached to it.
        pm.installPackage(info);
        // The activity's class name is always the package plus ".Main", e.g.
        // "com.example.launcher" gets "com.example.launcher.Main".
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        // setUpDevice passes HOME and DEFAULT, so an ACTION_MAIN intent in CATEGORY_HOME resolves
        // to the launcher. UpdatePromptTest passes LAUNCHER so its package has a main entry point.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        for (String category : categories) {
            filter.addCategory(category);
        }
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Installs an app with the given label and ApplicationInfo flags. */
    public static void install(String pkg, String label, int flags) {
        // Unlike installActivity, this declares no activity; a flags value of
        // ApplicationInfo.FLAG_SYSTEM marks the app as a system app.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Draws the activity's window into target/screens/NAME.png (needs @GraphicsMode(NATIVE)). */
    public static void screenshot(Activity activity, String name) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // Each size is raised to at least 1 because createBitmap rejects a zero width or height,
        // which a decor view that has not been laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The return value is ignored, since mkdirs also returns false when the directory already
        // exists; the relative path resolves against the test run's working directory.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
