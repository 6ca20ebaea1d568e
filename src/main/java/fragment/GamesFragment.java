/*
 * Builds the list view and the add button once in onCreateView. On each onResume it reads the tray
 * rows from AppDatabase, keeps only the packages whose label can still be found, and installs a
 * fresh GameAdapter. Each row looks up its icon and label again when bound, and passes its package
 * in the extra SpeedGameActivity reads.
 */
package fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldalia.gamebooster.activity.gamebooster.AddGameActivity;
import com.daldalia.gamebooster.activity.gamebooster.SpeedGameActivity;
import com.daldalia.gamebooster.db.AppDatabase;
import com.daldalia.gamebooster.db.AppInfo;
import com.iboost.gamebooster.R;

import java.util.ArrayList;
import java.util.List;

import app.boost.AppInfoUtils;
import app.text.TextTable;

/**
 * The games tab: the games saved with the game-tray flag (still installed), each opening
 * SpeedGameActivity for its package, and an "add game" control opening AddGameActivity.
 * The list is read again on every resume, so games added there show up on return.
 */
public class GamesFragment extends Fragment {
    /**
     * Set in onCreateView and given a new adapter on every onResume.
     */
    public RecyclerView gameList;

    public GamesFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_games, container, false);
        gameList = view.findViewById(R.id.gameRecyclerView);
        gameList.setLayoutManager(new LinearLayoutManager(getContext()));
        view.findViewById(R.id.btn_add_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AddGameActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = requireContext();
        List<String> games = new ArrayList<>();
        // The database query runs on the main thread on every resume.
        for (AppInfo info : AppDatabase.getInstance(context).getAppInfoDao().selectGameTray()) {
            // A null label means the package can no longer be found; its row stays in the database
            // but is not shown.
            if (AppInfoUtils.getAppLabel(context, info.getPackageName()) != null) {
                games.add(info.getPackageName());
            }
        }
        // A new adapter each time replaces the whole previous list, so no change notifications are
        // needed.
        gameList.setAdapter(new GameAdapter(games));
    }

    public final class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameHolder> {
        /**
         * Holds package names only; the icon and label are looked up again on each bind.
         */
        public final List<String> packages;

        public GameAdapter(List<String> packages) {
            this.packages = packages;
        }

        @NonNull
        @Override
        public GameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GameHolder holder, int position) {
            final String pkg = packages.get(position);
            // Taken from the item view so the click handler does not depend on the fragment's
            // context.
            final Context context = holder.itemView.getContext();
            holder.icon.setImageDrawable(AppInfoUtils.getAppIcon(context, pkg));
            // The label comes from the system, not from the stored appName, so a renamed app shows
            // its current name.
            holder.name.setText(AppInfoUtils.getAppLabel(context, pkg));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This startActivity is the fragment's, reached because GameAdapter is an
                    // inner class.
                    startActivity(new Intent(context, SpeedGameActivity.class)
                            .putExtra(TextTable.resolve(-12796286240141L), pkg));
                }
            });
        }

        @Override
        public int getItemCount() {
            return packages.size();
        }

        public final class GameHolder extends RecyclerView.ViewHolder {
            public final ImageView icon;
            public final TextView name;

            public GameHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.gameIcon);
                name = itemView.findViewById(R.id.gameName);
            }
        }
    }
}
