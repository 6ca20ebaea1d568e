/*
 * Shows a list of promoted apps, each with a title, a message, an icon loaded by Glide and an
 * install button. Binding reads the item at the given position and wires the button to an
 * ItemClickListener built from this adapter and that item.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.iboost.gamebooster.R;
import com.daldalia.gamebooster.model.MoreAppItem;

import java.util.List;

public final class MoreAppAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<MoreAppItem> items;

    public MoreAppAdapter(List<MoreAppItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MoreAppViewHolder(LayoutInflater.from(context).inflate(R.layout.item_more_app,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MoreAppViewHolder viewHolder = (MoreAppViewHolder) holder;
        final MoreAppItem item = items.get(position);

        viewHolder.name.setText(item.title);
        viewHolder.desc.setText(item.message);

        // Glide ties the load to the icon view, so loading into a recycled view replaces that
        // view's earlier request.
        Glide.with(viewHolder.icon)
                .load(item.icon)
                .into(viewHolder.icon);

        // A new listener is set on each bind, so a recycled holder's button never keeps the
        // previous item.
        viewHolder.installButton.setOnClickListener(new ItemClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row views once at creation, so binding only has to set their content.
     */
    public final class MoreAppViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView desc;
        public Button installButton;
        public ImageView icon;

        public MoreAppViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.appImage);
            name = itemView.findViewById(R.id.appName);
            desc = itemView.findViewById(R.id.appDesc);
            installButton = itemView.findViewById(R.id.btn_install);
        }
    }

}
