/*
 * Orders AppInfo objects alphabetically by app name, ignoring case; both arguments must be
 * AppInfo, or the casts throw.
 */
package app.zalmenia;

import com.daldalia.gamebooster.db.AppInfo;

import java.util.Comparator;

public final class AppNameComparator implements Comparator {
    public AppNameComparator() {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        AppInfo first = (AppInfo) obj;
        AppInfo second = (AppInfo) obj2;
        return first.getAppName().compareToIgnoreCase(second.getAppName());
    }
}
