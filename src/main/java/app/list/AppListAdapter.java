/*
 * Binds a list of app records to rows and writes back every switch change. A row click toggles the
 * switch, and the switch callback sets the record's game-tray flag and inserts the record through
 * the DAO. The adapter keeps the list object it was given, so the flag change also lands on the
 * caller's records.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.gamebooster.db.AppInfo;
import com.daldalia.gamebooster.db.AppInfoDao;
import com.iboost.gamebooster.R;
import com.suke.widget.SwitchButton;

import java.util.List;

/**
 * Rows of the "add game" list: icon, name and a switch holding the game-tray flag. Turning the
 * switch saves the flag through the DAO, so the games tab and the next load see it.
 */
public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    public final List<AppInfo> apps;
    public final Context context;
    public final AppInfoDao dao;

    public AppListAdapter(List<AppInfo> apps, Context context, AppInfoDao dao) {
        this.apps = apps;
        this.context = context;
        this.dao = dao;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        AppInfo info = apps.get(position);
        holder.icon.setImageDrawable(info.getIcon());
        holder.name.setText(info.getAppName());
        // Detached while binding: the switch reports setChecked to its listener.
        holder.gameSwitch.setOnCheckedChangeListener(null);
        // A null flag shows as off, because only Boolean.TRUE counts as on.
        holder.gameSwitch.setChecked(Boolean.TRUE.equals(info.isGameTraySelected()));
        // The holder itself is the listener, so it reads its adapter position when the switch
        // changes, not a position fixed at bind time.
        holder.gameSwitch.setOnCheckedChangeListener(holder);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {
        public final ImageView icon;
        public final TextView name;
        public final LinearLayout item;
        public final SwitchButton gameSwitch;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.appImage);
            name = itemView.findViewById(R.id.appName);
            item = itemView.findViewById(R.id.appItem);
            gameSwitch = itemView.findViewById(R.id.switchButton);
            // A click anywhere on the row toggles the switch, which then fires onCheckedChanged
            // just as a direct tap would.
            item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            gameSwitch.setChecked(!gameSwitch.isChecked());
        }

        @Override
        public void onCheckedChanged(boolean isChecked) {
            // The position is NO_POSITION (-1) while the row is being removed or before layout,
            // and in that case the change is dropped.
            int position = getAdapterPosition();
            if (position >= 0) {
                AppInfo info = apps.get(position);
                info.setGameTraySelected(isChecked);
                // The record is written on every change, so toggling a row twice writes it twice.
                dao.insert(info);
            }
        }
    }
}
