/*
 * Builds and shows the list of apps that can be added as games, serving as both the RxJava mapping
 * Function and the result Consumer. apply reads every installed package and drops system apps and
 * the package AppInfoUtils.getPackageName returns for the activity. It wraps each remaining app in
 * an AppInfo with its label, icon and stored game tray selection, then sorts the list by name.
 * accept replaces the activity's allGames and sets a new AppListAdapter on its RecyclerView, so it
 * has to run on the main thread.
 */
package app.zalmenia;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import app.boost.AppInfoUtils;
import app.list.AppListAdapter;
import com.daldalia.gamebooster.activity.gamebooster.AddGameActivity;
import com.daldalia.gamebooster.db.AppInfo;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppListLoader implements Consumer, Function {
    public final AddGameActivity activity;

    public AppListLoader(AddGameActivity addGameActivity) {
        this.activity = addGameActivity;
    }

    @Override
    public Object apply(Object obj) throws Throwable {
        // The incoming value is ignored; the list is always rebuilt from the package manager.
        ArrayList apps = new ArrayList();
        List<ApplicationInfo> installedApplications = this.activity.getPackageManager().getInstalledApplications(0);
        for (int i2 = 0; i2 < installedApplications.size(); i2++) {
            ApplicationInfo applicationInfo = installedApplications.get(i2);
            // Bit 1 is ApplicationInfo.FLAG_SYSTEM, so only apps without it are listed.
            if ((applicationInfo.flags & 1) == 0) {
                String packageName = applicationInfo.packageName;
                // Package names are compared ignoring case.
                if (!AppInfoUtils.getPackageName(this.activity.activity).equalsIgnoreCase(packageName)) {
                    String label = this.activity.getPackageManager().getApplicationLabel(applicationInfo).toString();
                    Drawable drawable = applicationInfo.loadIcon(this.activity.getPackageManager());
                    AppInfo appInfo = new AppInfo();
                    appInfo.setAppName(label);
                    appInfo.setPackageName(packageName);
                    appInfo.setIcon(drawable);
                    // Defaults to unselected and is overridden only when appInfoDao holds a record
                    // for this package.
                    appInfo.setGameTraySelected(Boolean.FALSE);
                    AppInfo select = this.activity.appInfoDao.select(packageName);
                    if (select != null) {
                        appInfo.setGameTraySelected(select.isGameTraySelected());
                    }
                    apps.add(appInfo);
                }
            }
        }
        // Sorts case-insensitively by label, so "apple" comes before "Banana".
        Collections.sort(apps, new AppNameComparator());
        return apps;
    }

    @Override
    public void accept(Object observable) throws Throwable {
        List list = (List) observable;
        // Clearing and refilling keeps the same allGames list instance, so anything else holding
        // that list sees the new contents.
        this.activity.allGames.clear();
        this.activity.allGames.addAll(list);
        AddGameActivity activity = this.activity;
        AppListAdapter gameAppAdapter = new AppListAdapter(list, activity, activity.appInfoDao);
        this.activity.recyclerView.setAdapter(gameAppAdapter);
    }
}
