/*
 * Static helpers that query the package manager and activity manager through a given Context: an
 * installed app's icon and label by package name, the device's available and total memory, the
 * package that handles the home screen, and this app's own package name and version code. The
 * package lookups catch NameNotFoundException and return a fallback value (icon, null, empty
 * string or -1) instead.
 */
package app.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.iboost.gamebooster.R;

import androidx.core.content.ContextCompat;

public final class AppInfoUtils
{
    public static Drawable getAppIcon(final Context context, final String packageNameOrActivityPath)
    {
        try
        {
            final PackageManager packageManager = context.getPackageManager();
            // Flags 0 asks for no extra metadata; the lookup only succeeds when the argument names
            // an installed package.
            final ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageNameOrActivityPath, 0);
            return applicationInfo.loadIcon(packageManager);
        }
        catch (final PackageManager.NameNotFoundException e)
        {
            try
            {
                // An unknown package falls back to the bundled green icon; if even that fails, the
                // stack trace is printed and null is returned.
                return ContextCompat.getDrawable(context, R.drawable.ic_android_green);
            }
            catch (final Exception exception)
            {
                exception.printStackTrace();
                return null;
            }
        }
    }

    public static String getAppLabel(final Context context, final String packageNameOrActivityPath)
    {
        try
        {
            final PackageManager packageManager = context.getPackageManager();
            return (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageNameOrActivityPath, 0));
        }
        catch (final PackageManager.NameNotFoundException e)
        {
            // An unknown package yields null, so callers must handle a missing label.
            return null;
        }
    }

    public static long getAvailMemory(Context context)
    {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

        // Without the service, memoryInfo is never filled and its unfilled value is returned.
        if (activityManager != null)
        {
            activityManager.getMemoryInfo(memoryInfo);
        }
        // availMem is counted in bytes.
        return memoryInfo.availMem;
    }

    public static String getHomePackage(Context context)
    {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY limits the match to activities that accept CATEGORY_DEFAULT, as a
        // launcher does.
        ResolveInfo res = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return res.activityInfo.packageName;
    }

    public static String getPackageName(Context context)
    {
        try
        {
            // Resolves this app's own package through the package manager, giving an empty string
            // if it is not found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return "";
        }

    }

    public static long getTotalMemory(Context context)
    {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null)
        {
            activityManager.getMemoryInfo(memoryInfo);
        }

        // totalMem is counted in bytes, like availMem above.
        return memoryInfo.totalMem;
    }

    public static int getVersionCode(Context context)
    {
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // -1 marks a failed lookup, since it is not a usable version code.
            return -1;
        }
    }
}
