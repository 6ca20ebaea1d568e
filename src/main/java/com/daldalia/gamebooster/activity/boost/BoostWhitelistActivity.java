/*
 * Shows a searchable list of apps for the boost whitelist. The app list is loaded off the main
 * thread by an RxJava chain whose map and subscribe steps both use AppHandler, with errors going
 * to ErrorLogger. Each change to the search box rebuilds filteredApps from allApps by a
 * case-insensitive label match and installs a new adapter over it. An empty query copies every app
 * back, and the clear button replaces the text, which runs the same filter.
 */
package com.daldalia.gamebooster.activity.boost;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iboost.gamebooster.R;

import app.boost.AppInfoUtils;
import app.list.AppWhitelistAdapter;
import app.text.TextTable;
import app.ui.AdActivity;
import app.zalmenia.ErrorLogger;

import callbacks.AppHandler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import ads.AdConfig;
import ads.AdManager;

import java.util.ArrayList;

public class BoostWhitelistActivity extends AdActivity {

    public EditText searchEdit;
    public ImageView clearButton;
    public RecyclerView appList;

    public AppWhitelistAdapter adapter;

    /**
     * Full source list for searching; filteredApps is rebuilt from it on every text change, so it
     * must keep the complete set.
     */
    public ArrayList allApps = new ArrayList();
    public ArrayList filteredApps = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_boost_whitelist);

        setTitle(R.string.whitelist);
        appList = findViewById(R.id.appRecyclerView);
        searchEdit = findViewById(R.id.searchEdt);
        clearButton = findViewById(R.id.clearTextBtn);

        // Back
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View arg0) {
                onBackPressed();
            }
        });

        // Search
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                String key = s.toString();
                // Cleared first so matches from the previous query never remain.
                filteredApps.clear();
                if (TextUtils.isEmpty(key)) {
                    filteredApps.addAll(allApps);
                } else {
                    for (Object obj : allApps) {
                        ApplicationInfo item = (ApplicationInfo) obj;
                        // Substring match with both sides lower-cased, so the query "Map" matches
                        // the label "Street Maps"; the label is looked up for each app on every
                        // change.
                        if (AppInfoUtils.getAppLabel(BoostWhitelistActivity.this, item.packageName).toLowerCase().contains(key.toLowerCase())) {
                            filteredApps.add(item);
                        }
                    }
                }

                // A new adapter per change rebinds the list to the refilled filteredApps.
                adapter = new AppWhitelistAdapter(filteredApps, BoostWhitelistActivity.this);
                appList.setAdapter(adapter);
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) { }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View arg0) {
                searchEdit.setText(TextTable.resolve(-6671662876045L));
            }
        });

        // Starts empty so the list can render before loading finishes.
        adapter = new AppWhitelistAdapter(new ArrayList(), this);

        LinearLayoutManager layout = new LinearLayoutManager(this);
        DividerItemDecoration decor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        appList.addItemDecoration(decor);
        appList.setLayoutManager(layout);
        appList.setAdapter(adapter);

        // just(0) only triggers the chain: map runs on an io thread and the result is delivered on
        // the main thread. Adding the subscription to disposables ties it to that container.
        disposables.add(Observable.just(0).subscribeOn(Schedulers.io()).map(new AppHandler(this))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AppHandler(this), new ErrorLogger()));

        showAd();
    }

    @Override
    public final AdConfig createAdHolder() {
        return AdManager.getConfig(TextTable.resolve(-6710317581709L));
    }
}
