/*
 * Keeps the adapter for its context and the row's item. A click opens item.pkg through
 * AppLauncher, which falls back to the store or to a toast.
 */
package app.list;

import android.view.View;

import app.launch.AppLauncher;

import com.daldalia.gamebooster.model.MoreAppItem;

/**
 * Install button of a more-apps row: opens the row's package through AppLauncher.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final MoreAppAdapter adapter;
    public final MoreAppItem item;

    public ItemClickListener(MoreAppAdapter adapter, MoreAppItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        AppLauncher.openApp(adapter.context, item.pkg);
    }
}
