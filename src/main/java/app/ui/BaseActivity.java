/*
 * Shared activity base that sets up services in onCreate (storage, remote config, app-info DAO,
 * status bar tint, crash handler), wires a back button and a title view by id, and hosts the
 * rating flow. onFinished runs once per finishing cycle, either from onPause when the activity is
 * finishing or from onDestroy; exitHandled guards it and onResume clears it. The rating flow keys
 * off getRatingCount: maybeShowRating shows the dialog when that count is a positive multiple of
 * an interval. showRatingDialog writes the count plus one, and handleRatingResult writes -1 under
 * the same key.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.iboost.gamebooster.R;
import com.daldalia.gamebooster.db.AppDatabase;
import com.daldalia.gamebooster.db.AppInfoDao;
import com.daldalia.gamebooster.db.MyDB;
import com.mirilio.entity.AppInfo;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.boost.AppInfoUtils;
import app.boost.BoostManager;
import app.boost.StatusBar;
import app.checks.Checks;
import app.init.AppInitializer;
import prefs.AppPrefs;
import app.ratedialog.RatingConfig;
import app.ratedialog.RatingDialog;
import app.rating.RatingListener;
import app.storage.Storage;
import app.process.SystemAppChecker;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.text.TextTable;
import app.util.ToastUtils;

public class BaseActivity extends AppCompatActivity implements RatingListener {
    /**
     * Disposed in onDestroy, so subscriptions that subclasses add here end with the activity.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Always this activity; it lets anonymous listeners and helpers such as OpenAppClickListener
     * reach it.
     */
    public BaseActivity activity;
    public Storage storage;
    public FirebaseRemoteConfig remoteConfig;
    public AppInfoDao appInfoDao;
    public StatusBar statusBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        new AppInitializer(getApplicationContext() != null ? getApplicationContext() : this);
        new Handler(Looper.getMainLooper());

        // The null checks keep any value a subclass assigned before this onCreate ran.
        if (storage == null) {
            storage = new Storage(getApplicationContext());
        }
        if (remoteConfig == null) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
        }
        if (appInfoDao == null) {
            appInfoDao = AppDatabase.getInstance(this).getAppInfoDao();
        }
        statusBar = new StatusBar(this);
        // The tint view is shown and colored only when StatusBar reports itself enabled.
        if (statusBar.enabled) {
            statusBar.tintView.setVisibility(View.VISIBLE);
        }
        int color = getResources().getColor(R.color.status_bar_tint);
        if (statusBar.enabled) {
            statusBar.tintView.setBackgroundColor(color);
        }
        // Installed again on every onCreate; CrashHandler's constructor unwraps an existing
        // CrashHandler, so repeated installs still chain to the first non-CrashHandler handler
        // instead of nesting.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    public void onFinished() {

    }

    public boolean exitHandled = false;

    @Override
    public void onDestroy() {
        disposables.dispose();
        if (!exitHandled) {
            exitHandled = true;
            onFinished();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A finishing activity runs onFinished here, before onDestroy, and the flag stops
        // onDestroy from running it a second time.
        if (isFinishing()) {
            if (!exitHandled) {
                exitHandled = true;
                onFinished();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        View rootView = findViewById(R.id.root);
        if (rootView != null) {
            // Picks one of two backgrounds by whether the current millisecond count is even, so
            // the choice varies from one resume to the next.
            if ((System.currentTimeMillis() % 2) == 0)
                rootView.setBackgroundResource(R.drawable.bg_main);
            else
                rootView.setBackgroundResource(R.drawable.bg_main2);
        }
        // Cleared so that finishing again after returning to this screen runs onFinished again.
        exitHandled = false;

    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);
        // auto event when init back button
        View view = findViewById(R.id.btn_back);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public final void setTitle(int id) {
        TextView titleTextView = findViewById(R.id.tv_title);
        if (titleTextView != null) {
            titleTextView.setText(id);
        }
    }

    public final void openActivity(Class<?> classActivity) {
        startActivity(new Intent(activity, classActivity));
    }

    /**
     * Collects the non-system whitelisted packages plus the home package; system apps in the
     * whitelist are left out.
     */
    public ArrayList<String> getExcludedPackages() {
        ArrayList<String> packages = new ArrayList<>();
        for (AppInfo app : (ArrayList<AppInfo>) (ArrayList) BoostManager.loadWhitelist()) {
            if (!SystemAppChecker.isSystemApp(app.getPackageName())) {
                packages.add(app.getPackageName());
            }
        }
        packages.add(AppInfoUtils.getHomePackage(this));
        return packages;
    }

    @Override
    public final void onLaterClicked() {
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final void handleRatingResult(int starScore) {
        // Only a five-star score opens a URI built from a fixed prefix and this package name. If
        // no activity handles it, a second intent is tried, and if that fails too the error is
        // shown as a toast. Every score then writes -1 to the rating counter.
        if (starScore >= 5) {
            Intent intent = new Intent(TextTable.resolve(-32110754170253L),
                    Uri.parse(TextTable.resolve(-32226718287245L) + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                try {
                    startActivity(new Intent(TextTable.resolve(-32316912600461L),
                            Uri.parse(TextTable.resolve(-32432876717453L) + getPackageName())));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtils.show(this, ex.getLocalizedMessage());
                }
            }
        }
        ((MMKV) AppPrefs.getInstance(this).store).encode(TextTable.resolve(-26063440217485L), -1);
    }


    public final void showRatingDialog() {
        RatingConfig config = new RatingConfig();
        // Five labels, one per star, with index 0 as the lowest.
        String[] gradeDescriptions = new String[5];
        config.submitText.setTextRes(R.string.submit);
        config.cancelText.setTextRes(R.string.cancel);
        config.laterText.setTextRes(R.string.later);
        gradeDescriptions[0] = getString(R.string.very_bad);
        gradeDescriptions[1] = getString(R.string.bad);
        gradeDescriptions[2] = getString(R.string.not_good);
        gradeDescriptions[3] = getString(R.string.good);
        gradeDescriptions[4] = getString(R.string.excellent);
        List<String> noteDescriptions = Arrays.asList(gradeDescriptions);
        // These checks enforce one to six descriptions and a default rating no higher than
        // numberOfStars. With five labels and a default of 4, they fail only if numberOfStars is
        // below 4.
        Checks.checkNotNull(noteDescriptions, "list cannot be null");
        Checks.checkArgument(!noteDescriptions.isEmpty(), "list cannot be empty");
        Checks.checkArgument(noteDescriptions.size() <= 6, "size of the list can be maximally 6");
        config.noteDescriptions = new ArrayList<>(noteDescriptions);
        Checks.checkArgument(4 <= config.numberOfStars,
                "default rating value should be between 0 and " + config.numberOfStars);
        config.defaultRating = 4;
        config.didYouLikeText.setTextRes(R.string.did_you_like_the_app);
        config.letUsKnowText.setTextRes(R.string.let_us_know_what_you_think);
        config.cancelable = false;
        config.starColor = R.color.rate_app_star_color;
        config.tintColor = R.color.iconColor;
        config.textColor = R.color.black;
        config.overlayColor = R.color.black_30;
        config.noteIconColor = R.color.iconColor;
        config.noteTextColor = R.color.rate_app_note_text_color;
        config.animationStyle = R.style.MyDialogFadeAnimation;

        config.showLogo = config.showNote = Boolean.TRUE;
        RatingDialog dialog = new RatingDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", config);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "");
        // The counter advances each time the dialog is shown; a negative count is left as it is.
        int ratingCount = AppPrefs.getInstance(this).getRatingCount();
        if (ratingCount >= 0) {
            ((MMKV) AppPrefs.getInstance(this).store).encode(TextTable.resolve(-26063440217485L), ratingCount + 1);
        }

    }

    /**
     * Returns true only when it showed the dialog; premium users never see it.
     */
    public final boolean maybeShowRating() {
        if (AppPrefs.isPremium()) {
            return false;
        }
        int ratingCount = AppPrefs.getInstance(this).getRatingCount();

        boolean result = false;
        if (ratingCount >= 0) {
            int ratingInterval;
            try {
                // Falls back to 5 when reading the interval throws or yields zero or less.
                ratingInterval = MyDB.getDbConfig().getRatingInterval();
            } catch (Exception e) {
                e.printStackTrace();
                ratingInterval = 5;
            }
            if (ratingInterval <= 0)
                ratingInterval = 5;

            // A count of 0 never triggers. With an interval of 5, a count of 10 gives 10 % 5 = 0,
            // so the dialog shows and the count becomes 11, which gives 1 next time and does not
            // show.
            if (ratingCount != 0) {
                int mod = ratingCount % ratingInterval;
                if (mod == 0) {
                    showRatingDialog();
                    result = true;
                }
            }
        }
        return result;
    }
}
