/*
 * Lets the user find apps to add by typing a search query. The activity loads its app list on an
 * io thread through AppListLoader and delivers the result on the main thread through a second
 * AppListLoader instance. allGames is the full list that the search watcher reads, and
 * filteredGames is the visible subset. Every text change rebuilds filteredGames and attaches a
 * fresh AppListAdapter over it, so the search field and the list stay in step without any shared
 * adapter state.
 */
package com.daldalia.gamebooster.activity.gamebooster;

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
import com.daldalia.gamebooster.db.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;

import app.list.AppListAdapter;
import ads.AdConfig;
import ads.AdManager;
import app.ui.AdActivity;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.zalmenia.AppListLoader;
import app.zalmenia.ErrorLogger;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.text.TextTable;

public class AddGameActivity extends AdActivity {
    public RecyclerView recyclerView;
    public EditText searchEdit;
    public ImageView clearButton;
    /**
     * Full source list for filtering; nothing in this class adds to it directly, it only passes
     * itself to AppListLoader, so filtering sees whatever has been placed here by then.
     */
    public ArrayList allGames = new ArrayList();
    /**
     * Reused list object, cleared and refilled on every edit; the adapter built below holds this
     * same instance.
     */
    public ArrayList filteredGames = new ArrayList();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_game);
        setTitle(R.string.add_game);
        this.recyclerView = findViewById(R.id.appRecyclerView);
        this.searchEdit = findViewById(R.id.searchEdt);
        this.clearButton = findViewById(R.id.clearTextBtn);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AddGameActivity.this.onBackPressed();
            }
        });

        this.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                AddGameActivity addGameActivity = AddGameActivity.this;
                String obj = editable.toString();
                ArrayList arrayList = addGameActivity.filteredGames;
                // Clearing first keeps results from earlier queries from piling up across
                // keystrokes.
                arrayList.clear();
                // An empty or null query shows every loaded app.
                if (TextUtils.isEmpty(obj)) {
                    arrayList.addAll(addGameActivity.allGames);
                } else {
                    // Case-insensitive match on the app name
                    Iterator it = addGameActivity.allGames.iterator();
                    while (it.hasNext()) {
                        AppInfo appInfo = (AppInfo) it.next();
                        // Both sides are lowercased with the default locale, so the query "ra"
                        // matches "Racing Rivals" as well as "TURBO RACE".
                        if (appInfo.getAppName().toLowerCase().contains(obj.toLowerCase())) {
                            addGameActivity.filteredGames.add(appInfo);
                        }
                    }
                }

                // A new adapter is built on each change rather than notifying the old one;
                // appInfoDao comes from the base activity.
                AppListAdapter appListAdapter = new AppListAdapter(addGameActivity.filteredGames, addGameActivity, addGameActivity.appInfoDao);
                addGameActivity.recyclerView.setAdapter(appListAdapter);
            }
        });
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Setting the text fires afterTextChanged above, so the list is refiltered against
                // whatever value this resolves to.
                AddGameActivity.this.searchEdit.setText(TextTable.resolve(-12637372450189L));
            }
        });
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        DividerItemDecoration spacingDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        this.recyclerView.addItemDecoration(spacingDecoration);
        this.recyclerView.setLayoutManager(linearLayout);

        // Load the app list in the background and deliver it on the main thread
        CompositeDisposable compositeDisposable = this.disposables;
        // just(0) emits one placeholder item, which only serves to drive map on the io scheduler.
        Observable observable = Observable.just(0).subscribeOn(Schedulers.io());
        AppListLoader appListLoader = new AppListLoader(this);
        Observable mapped = observable.map(appListLoader);

        Observable mappedOnMain = mapped.observeOn(AndroidSchedulers.mainThread());
        AppListLoader appListLoader2 = new AppListLoader(this);
        ErrorLogger errorLogger = new ErrorLogger();
        // Errors from the load go to ErrorLogger instead of crashing the subscriber.
        Disposable consumerObserver = mappedOnMain.subscribe(appListLoader2, errorLogger);
        // Registering in the base class's container lets its disposal cancel a load still in
        // flight.
        compositeDisposable.add(consumerObserver);
        showAd();

    }

    @Override
    public final AdConfig createAdHolder() {
        // The ad placement is chosen by a key resolved from TextTable.
        return AdManager.getAdConfig(TextTable.resolve(-12676027155853L));
    }
}
