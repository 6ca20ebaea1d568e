/*
 * Serves as both the mapping step and the subscriber of the whitelist screen's RxJava chain; the
 * incoming item is ignored. apply builds a label-sorted list of installed apps that are neither
 * system apps nor this app. accept copies that list into the activity's allApps and filteredApps
 * and attaches a fresh adapter, so it must run where views may be touched.
 */
package callbacks;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.list.AppWhitelistAdapter;

import com.daldalia.gamebooster.activity.boost.BoostWhitelistActivity;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Both halves of the whitelist screen's chain: apply lists the installed non-system apps by label
 * (io thread), accept shows them (main thread).
 */
public final class AppHandler implements Function, Consumer {
    public final BoostWhitelistActivity activity;

    public AppHandler(BoostWhitelistActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object ignored) {
        final PackageManager pm = activity.getPackageManager();
        ArrayList<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(activity.getPackageName())) {
                apps.add(info);
            }
        }
        Collections.sort(apps, new Comparator<ApplicationInfo>() {
            @Override
            public int compare(ApplicationInfo a, ApplicationInfo b) {
                // loadLabel runs on every comparison, so sorting n apps loads about n log n
                // labels. Case is ignored, so "alpha" sorts before "Beta".
                return a.loadLabel(pm).toString().compareToIgnoreCase(b.loadLabel(pm).toString());
            }
        });
        return apps;
    }

    @Override
    public void accept(Object list) {
        activity.allApps.clear();
        activity.allApps.addAll((List) list);
        // Both lists receive the same items but stay separate, so later changes to filteredApps
        // leave allApps whole.
        activity.filteredApps.clear();
        activity.filteredApps.addAll((List) list);
        activity.adapter = new AppWhitelistAdapter(activity.filteredApps, activity);
        activity.appList.setAdapter(activity.adapter);
    }
}
