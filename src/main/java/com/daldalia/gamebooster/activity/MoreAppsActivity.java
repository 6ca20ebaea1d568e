/*
 * Shows a scrolling list of items loaded from MyDB.getMoreApps(), with a back button and an ad.
 * onCreate binds the views, builds a divider-decorated vertical list, fills it through
 * MoreAppAdapter and then calls showAd. createAdHolder overrides the AdActivity hook and returns
 * the ad configuration looked up by a resolved key.
 */
package com.daldalia.gamebooster.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.MoreAppAdapter;
import app.text.TextTable;
import app.ui.AdActivity;

import com.iboost.gamebooster.R;
import com.daldalia.gamebooster.db.MyDB;
import com.daldalia.gamebooster.model.MoreAppItem;

import ads.AdConfig;
import ads.AdManager;

import java.util.ArrayList;

public class MoreAppsActivity extends AdActivity {

    public RecyclerView appRecyclerView;
    /**
     * Raw-typed copy of the loaded items. The adapter is given the original dataList, so changing
     * this list does not change dataList.
     */
    public ArrayList moreAppList = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        setTitle(R.string.more_apps);
        appRecyclerView = findViewById(R.id.appRecyclerView);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The back button goes through the same path as the system back key.
                MoreAppsActivity.this.onBackPressed();
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.divider);
        // Decoration, layout manager, data and ad are set up only when the divider drawable
        // resolves. A missing drawable ends onCreate with IllegalArgumentException before the list
        // gets a layout manager or adapter.
        if (divider != null) {
            dividerDecoration.setDrawable(divider);
            appRecyclerView.addItemDecoration(dividerDecoration);
            appRecyclerView.setLayoutManager(mLayoutManager);
            ArrayList<MoreAppItem> dataList = MyDB.getMoreApps().getDataList();
            // Clearing before addAll makes the field hold exactly the current data set, with no
            // duplicates if it was already filled.
            moreAppList.clear();
            moreAppList.addAll(dataList);
            MoreAppAdapter moreAppAdapter = new MoreAppAdapter(dataList, this);
            appRecyclerView.setAdapter(moreAppAdapter);
            showAd();
            return;
        }
        throw new IllegalArgumentException("Drawable cannot be null.");
    }



    @Override
    public final AdConfig createAdHolder() {
        // Ad configuration for this screen, looked up in AdManager by a resolved key.
        return AdManager.getConfig(TextTable.resolve(-15381856552333L));
    }
}
