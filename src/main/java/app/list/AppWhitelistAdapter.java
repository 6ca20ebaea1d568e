/*
 * Lists installed apps with one switch per row that adds the package to, or removes it from, the
 * boost whitelist table. The constructor reads the current whitelist and reorders the given list
 * so whitelisted apps come first. Binding reads the whitelist again, so each switch shows the
 * stored state. Toggling a switch writes straight to BoostDatabase, using the row's adapter
 * position to pick the app from the same apps list.
 */
package app.list;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iboost.gamebooster.R;
import com.suke.widget.SwitchButton;
import com.mirilio.entity.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.boost.AppInfoUtils;
import app.boost.BoostManager;
import app.database.BoostDatabase;
import app.process.SystemAppChecker;

public final class AppWhitelistAdapter extends RecyclerView.Adapter {

    /**
     * The caller's own list, reordered in place by the constructor. Both binding and the switch
     * listener index into it, so it must not change without notifying the adapter.
     */
    public final List<ApplicationInfo> apps;
    public final Context context;

    public AppWhitelistAdapter(List<ApplicationInfo> apps, Context context) {
        this.context = context;
        ArrayList<String> whitelist = this.getWhitelist();
        // Bubble whitelisted apps to the front of the list
        int bound = 0;
        // Stable bubble sort. Each pass swaps a non-whitelisted app with a whitelisted app that
        // follows it, and each pass stops one slot earlier than the last. Sorting ends after a
        // pass with no swap. With W and X whitelisted, A W B X becomes W A X B, then W X A B, and
        // then a pass with no swap ends it. An empty or one-item list makes no comparisons.
        for (boolean sort = true; sort; ) {
            ++bound;
            sort = false;
            for (int i = 0; i < apps.size() - bound; ++i) {
                boolean whitelisted = whitelist.contains(apps.get(i).packageName);
                boolean nextWhitelisted = whitelist.contains(apps.get(i + 1).packageName);
                if (!whitelisted && nextWhitelisted) {
                    ApplicationInfo item = apps.get(i);
                    apps.set(i, apps.get(i + 1));
                    apps.set(i + 1, item);
                    sort = true;
                }
            }
        }
        this.apps = apps;
    }

    /**
     * Builds the package-name whitelist fresh from BoostManager on every call and skips system
     * apps. It always appends the home launcher package, so the launcher reads as whitelisted even
     * without a stored row.
     */
    public ArrayList<String> getWhitelist() {
        ArrayList<String> whitelist = new ArrayList<String>();
        List<AppInfo> appInfos = BoostManager.loadWhitelist();
        Iterator<AppInfo> whitelistIterator = appInfos.iterator();
        AppInfo appInfo;
        while (whitelistIterator.hasNext()) {
            appInfo = whitelistIterator.next();
            if (!SystemAppChecker.isSystemApp(appInfo.getPackageName())) {
                whitelist.add(appInfo.getPackageName());
            }
        }
        whitelist.add(AppInfoUtils.getHomePackage(this.context));
        return whitelist;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppViewHolder viewHolder = (AppViewHolder) holder;
        final ApplicationInfo info = apps.get(position);
        viewHolder.name.setText(AppInfoUtils.getAppLabel(this.context, info.packageName));
        viewHolder.icon.setImageDrawable(AppInfoUtils.getAppIcon(this.context, info.packageName));
        // The whitelist is reloaded on each bind, so the switch follows database changes made by
        // toggles on other rows.
        ArrayList<String> whitelist = this.getWhitelist();
        viewHolder.whitelistSwitch.setChecked(whitelist.contains(info.packageName));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Holds one row's views; both a tap on the row and the switch's change listener act on this
     * row's whitelist entry.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView name;
        public LinearLayout item;
        public SwitchButton whitelistSwitch;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.appImage);
            name = itemView.findViewById(R.id.appName);
            item = itemView.findViewById(R.id.appItem);
            whitelistSwitch = itemView.findViewById(R.id.switchButton);
            item.setOnClickListener(this);
            whitelistSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(boolean isChecked) {
                    // RecyclerView returns NO_POSITION (-1) when the holder is not bound to an
                    // item, and in that case the toggle is dropped.
                    int position = getAdapterPosition();
                    if (position >= 0) {
                        ApplicationInfo info = apps.get(position);
                        if (isChecked) {
                            String packageName = info.packageName;
                            AppInfo appInfo = new AppInfo();
                            appInfo.setPackageName(packageName);
                            appInfo.setAppName(AppInfoUtils.getAppLabel(context, packageName));
                            // Inserts only when the package is absent, so checking the switch
                            // again does not add duplicate rows.
                            if (!BoostDatabase.getInstance().contains(appInfo)) {
                                BoostDatabase database = BoostDatabase.getInstance();
                                ContentValues values = new ContentValues();
                                values.put("appName", appInfo.getAppName());
                                values.put("packageName", appInfo.getPackageName());
                                database.insert("BoostWhitelist", values);
                            }
                        } else {
                            String packageName = info.packageName;
                            AppInfo appInfo = new AppInfo();
                            appInfo.setPackageName(packageName);
                            appInfo.setAppName(AppInfoUtils.getAppLabel(context, packageName));
                            // The delete matches on packageName alone, so it removes every row for
                            // that package.
                            if (BoostDatabase.getInstance().contains(appInfo)) {
                                BoostDatabase database = BoostDatabase.getInstance();
                                database.delete("BoostWhitelist", "packageName=?",
                                        new String[]{appInfo.getPackageName()});
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            whitelistSwitch.setChecked(!whitelistSwitch.isChecked());
        }
    }
}
