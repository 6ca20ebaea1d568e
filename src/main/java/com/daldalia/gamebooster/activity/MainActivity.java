/*
 * Runs the app's main dashboard screen. On creation it binds the views and shows one of two GFX
 * tool buttons, chosen by the installed package name. It also sets up a one-tab pager that holds
 * GamesFragment, schedules a startup task for one second later, counts launches in preferences,
 * requests two permissions and may offer an update based on the stored config. Each resume
 * schedules a ping measurement two seconds later, redraws the storage, RAM, CPU-temperature and
 * ping arcs through updateUsage, and picks a random slogan. The cpuTemperature and pingMs fields
 * are shared by updateUsage and onClick, which forwards them to the cooling and Wi-Fi screens, and
 * every Rx subscription is added to the inherited disposables container.
 */
package com.daldalia.gamebooster.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hanks.htextview.rainbow.RainbowTextView;
import com.iboost.gamebooster.R;
import com.daldalia.gamebooster.activity.boost.BoostingActivity;
import com.daldalia.gamebooster.activity.boost.KillRunningAppsActivity;
import com.daldalia.gamebooster.activity.cooler.CPUCoolScanActivity;
import com.daldalia.gamebooster.activity.gfxtool.GFXToolActivity;
import com.daldalia.gamebooster.activity.wifi.WifiScanActivity;
import com.daldalia.gamebooster.db.DB_Config;
import com.daldalia.gamebooster.db.MyDB;

import prefs.AppPrefs;

import devlight.io.library.ArcProgressStackView;

import app.list.TabPagerAdapter;

import app.text.TextTable;

import app.ui.AdActivity;

import app.ui.OpenAppClickListener;

import app.dialog.MessageDialog;

import app.boost.AppInfoUtils;

import analytics.AnalyticsLogger;

import observers.StartupObserver;
import observers.PingSubject;
import observers.PingUpdater;
import observers.PingResultObserver;

import fragment.GamesFragment;

import app.util.FormatUtils;

import app.util.ToastUtils;

import level.LevelCalculator;

import app.util.ActivityUtils;

import temperature.CpuTempInfo;

import storage.StorageInfo;

import ads.AdConfig;
import ads.AdManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * The activity is the single click listener for all its buttons and the slogan, and onClick
 * dispatches on the view id.
 */
public class MainActivity extends AdActivity implements View.OnClickListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ArcProgressStackView arcProgressStack;
    public TextView pingText;
    public View titleContainer;

    /**
     * Set by the first back press and cleared by a delayed runnable 1500 ms later, so only a
     * second press inside that window can leave the screen.
     */
    public boolean backPressedOnce = false;
    public Button boostButton;
    public Button gfxToolButton;
    public Button pubgGfxToolButton;
    public Button ffBoostButton;
    public Button coolCpuButton;
    public Button wifiScanButton;
    public TextView storageText;
    public TextView ramText;
    public TextView cpuText;

    public ImageView settingButton;
    public ImageView moreAppsButton;
    public RainbowTextView slogan;
    public View rateUsBadge;

    /**
     * Holds the last reading from ActivityUtils.readCpuTemperature, stored by updateUsage. A value
     * of 0 or less means no reading: the arc then gets a random value, and onClick forwards the
     * temperature only when it is above 10.
     */
    public int cpuTemperature = 0;
    /**
     * Ping in milliseconds, read by updateUsage for the arc and by onClick for the Wi-Fi screen.
     * It starts at 0, which onClick treats as having no ping result.
     */
    public float pingMs = 0.0F;
    public int retryCount = 0;

    @Override
    public final AdConfig createAdHolder() {
        // Ad settings for this screen come from AdManager.create with a key resolved through
        // TextTable.
        return AdManager.create(TextTable.resolve(-15360381715853L));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Every id below must exist in activity_main, because each view is dereferenced right away
        // when its listener is set or its visibility is changed.
        setContentView(R.layout.activity_main);
        
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.pager);
        arcProgressStack = findViewById(R.id.arcProgressStackView);
        pingText = findViewById(R.id.tv_ping);
        titleContainer = findViewById(R.id.titleContainer);
        boostButton = findViewById(R.id.btn_boost);
        gfxToolButton = findViewById(R.id.btn_gfx_tool);
        pubgGfxToolButton = findViewById(R.id.btn_pubg_gfx_tool);
        ffBoostButton = findViewById(R.id.btn_ff_boost);
        coolCpuButton = findViewById(R.id.btn_cool_cpu);
        wifiScanButton = findViewById(R.id.btn_wifi_scan);
        storageText = findViewById(R.id.tv_storage);
        ramText = findViewById(R.id.tv_ram);
        cpuText = findViewById(R.id.tv_cpu);
        settingButton = findViewById(R.id.btn_setting);
        moreAppsButton = findViewById(R.id.btn_ht5_games);
        slogan =  findViewById(R.id.rainbowTV);
        rateUsBadge =  findViewById(R.id.rateus_red);

        // The rate-us badge, arc stack and text views get no listener, so they do not react to
        // taps.
        boostButton.setOnClickListener(this);
        gfxToolButton.setOnClickListener(this);
        pubgGfxToolButton.setOnClickListener(this);
        ffBoostButton.setOnClickListener(this);
        coolCpuButton.setOnClickListener(this);
        wifiScanButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);
        slogan.setOnClickListener(this);

        // The package name is compared with two resolved names. The first match shows only the
        // general GFX tool button and the second shows only the PUBG one. Any other package leaves
        // both buttons at their layout visibility.
        if (AppInfoUtils.getPackageName(this).equals(TextTable.resolve(-14166380807565L))) {
            gfxToolButton.setVisibility(View.VISIBLE);
            pubgGfxToolButton.setVisibility(View.GONE);
        } else if (AppInfoUtils.getPackageName(this).equals(TextTable.resolve(-14265165055373L))) {
            gfxToolButton.setVisibility(View.GONE);
            pubgGfxToolButton.setVisibility(View.VISIBLE);
        }

        // The adapter's fragment list receives a single GamesFragment with an empty arguments
        // bundle, matching the one "games" tab added to the TabLayout.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.games)));
        Bundle fragmentArgs = new Bundle();
        Fragment gamesFragment = new GamesFragment();
        gamesFragment.setArguments(fragmentArgs);
        tabPagerAdapter.fragments.add(gamesFragment);

        // With a single Games tab the tab strip stays hidden, but the pager and
        // tabs are still linked both ways below.
        this.tabLayout.setVisibility(View.GONE);
        this.viewPager.setAdapter(tabPagerAdapter);
        TabLayout.TabLayoutOnPageChangeListener pageChangeListener =
                new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout);
        this.viewPager.addOnPageChangeListener(pageChangeListener);
        this.tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(this.viewPager));

        // A one-shot 1000 ms timer runs on the main thread. Its tick passes through one
        // StartupObserver used as a mapping function and then to a second one used as the
        // consumer, with PingSubject handling errors.
        Observable<Long> interval = Observable.timer(1000L, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
        StartupObserver startupObserver = new StartupObserver(this);
        StartupObserver startupObserver2 = new StartupObserver(this);
        PingSubject errorConsumer = new PingSubject();
        this.disposables.add(interval.map(startupObserver).subscribe(startupObserver2, errorConsumer));
        // maybeShowRating is also called from updateUsage and onBackPressed.
        maybeShowRating();
        // The launch counter is the stored int plus one, with 0 as the default. For example, a
        // stored 4 gives 5, and a first launch gives 1. The new count is written under two keys.
        int launchCount = AppPrefs.get(this).storage.decodeInt(TextTable.resolve(-28352657786253L), 0) + 1;
        AppPrefs.get(this).storage.encode(TextTable.resolve(-26716275246477L), launchCount);
        AppPrefs.get(this).storage.encode(TextTable.resolve(-25968950936973L), launchCount);

        // These two permissions are requested with request code 1, which is the same code the
        // annotated handlers below are matched on.
        String[] strArr = {TextTable.resolve(-14346769433997L), TextTable.resolve(-14527158060429L)};
        PermissionHelper<? extends android.app.Activity> permissionHelper = PermissionHelper.newInstance(this);
        String rationale = permissionHelper.getContext().getString(R.string.rationale_ask);
        String positiveButton = permissionHelper.getContext().getString(android.R.string.ok);
        String negativeButton = permissionHelper.getContext().getString(android.R.string.cancel);
        strArr = (String[]) strArr.clone();
        Context context = permissionHelper.getContext();
        String[] checkedPermissions = strArr.clone();
        // This labeled block sets hasPermissions. From API 23 it leaves the block with false at
        // the first permission that is not granted, and throws if the helper has no context. Below
        // API 23 every permission counts as granted.
        boolean hasPermissions;
        checkPermissions:
        {
            if (Build.VERSION.SDK_INT >= 23) {
                if (context == null) {
                    throw new IllegalArgumentException("Can't check permissions for null context");
                }
                for (String permission : checkedPermissions) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        hasPermissions = false;
                        break checkPermissions;
                    }
                }
            } else {
                Log.w("EasyPermissions", "hasPermissions: API version < M, returning true by default");
            }
            hasPermissions = true;
        }
        // Only missing permissions trigger a request. The result of that request arrives later
        // through the normal permission callbacks, not in this method.
        if (!hasPermissions) {
            String[] requested = (String[]) strArr.clone();
            boolean showRationale = false;
            // If a rationale should be shown for any permission, the request goes through
            // showRequestPermissionRationale with the rationale text and two button labels.
            // Otherwise directRequestPermissions is called. Both calls use request code 1.
            for (int i = 0; i < requested.length; i++) {
                if (permissionHelper.shouldShowRequestPermissionRationale(requested[i])) {
                    showRationale = true;
                    break;
                }
            }
            if (showRationale) {
                permissionHelper.showRequestPermissionRationale(rationale, positiveButton, negativeButton, -1, 1, requested);
            } else {
                permissionHelper.directRequestPermissions(1, requested);
            }
        } else {
            // All permissions are already granted: report them and run the handlers for request code 1
            Object host = permissionHelper.getHost();
            String[] granted = (String[]) strArr.clone();
            // Every result is set to 0, which equals PackageManager.PERMISSION_GRANTED. As a
            // result, every permission lands in grantedList and deniedList stays empty.
            int[] grantResults = new int[granted.length];
            for (int i = 0; i < granted.length; i++) {
                grantResults[i] = 0;
            }
            // The permission helper's host is the only receiver that gets notified.
            Object[] receivers = {host};
            ArrayList<String> grantedList = new ArrayList<>();
            ArrayList<String> deniedList = new ArrayList<>();
            for (int i = 0; i < granted.length; i++) {
                String permission = granted[i];
                if (grantResults[i] == 0) {
                    grantedList.add(permission);
                } else {
                    deniedList.add(permission);
                }
            }
            for (int i = 0; i < receivers.length; i++) {
                Object receiver = receivers[i];
                // Callbacks fire only if the host implements EasyPermissions.PermissionCallbacks.
                // Because deniedList is empty here, only the granted callback can fire.
                if (!grantedList.isEmpty() && receiver instanceof EasyPermissions.PermissionCallbacks) {
                    ((EasyPermissions.PermissionCallbacks) receiver).onPermissionsGranted(1, grantedList);
                }
                if (!deniedList.isEmpty() && receiver instanceof EasyPermissions.PermissionCallbacks) {
                    ((EasyPermissions.PermissionCallbacks) receiver).onPermissionsDenied(1, deniedList);
                }
                // Once every permission is granted, the methods annotated with
                // AfterPermissionGranted(1) are run by reflection.
                if (!grantedList.isEmpty() && deniedList.isEmpty()) {
                    Class<?> type = receiver.getClass();
                    boolean generatedSubclass;
                    // A class whose simple name ends in "_" and implements the AndroidAnnotations
                    // HasViews interface counts as a generated subclass, so the search starts at
                    // its superclass. If that library is absent, the class counts as not
                    // generated.
                    if (receiver.getClass().getSimpleName().endsWith("_")) {
                        try {
                            generatedSubclass = Class.forName("org.androidannotations.api.view.HasViews")
                                    .isInstance(receiver);
                        } catch (ClassNotFoundException e) {
                            generatedSubclass = false;
                        }
                    } else {
                        generatedSubclass = false;
                    }
                    if (generatedSubclass) {
                        type = type.getSuperclass();
                    }
                    // The walk climbs every superclass up to Object, so matching methods declared
                    // in AdActivity or its parents run as well, in order from subclass to
                    // superclass.
                    for (; type != null; type = type.getSuperclass()) {
                        for (Method method : type.getDeclaredMethods()) {
                            AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
                            if (annotation != null && annotation.value() == 1) {
                                // A matching method that takes parameters throws a
                                // RuntimeException, which aborts onCreate. Access and invocation
                                // errors are only logged, so an exception thrown inside the
                                // annotated method does not propagate.
                                if (method.getParameterTypes().length > 0) {
                                    throw new RuntimeException(new StringBuilder("Cannot execute method ")
                                            .append(method.getName())
                                            .append(" because it is non-void method and/or has input parameters.")
                                            .toString());
                                }
                                try {
                                    if (!method.isAccessible()) {
                                        method.setAccessible(true);
                                    }
                                    method.invoke(receiver);
                                } catch (IllegalAccessException e) {
                                    Log.e("EasyPermissions", "runDefaultMethod:IllegalAccessException", e);
                                } catch (InvocationTargetException e) {
                                    Log.e("EasyPermissions", "runDefaultMethod:InvocationTargetException", e);
                                }
                            }
                        }
                    }
                }
            }
        }

        // The more-apps button appears only when the MyDB more-apps list has at least one entry.
        if (MyDB.getMoreApps().getDataList().isEmpty()) {
            moreAppsButton.setVisibility(View.GONE);
        } else {
            moreAppsButton.setVisibility(View.VISIBLE);
        }

        // The update dialog appears when the stored config names a different package (compared
        // case-insensitively) or a higher version than the installed one. For example, a config
        // version of 12 against an installed version of 10 shows it. A null config or null package
        // name skips the dialog entirely.
        final DB_Config dbConfig = MyDB.getDbConfig();
        if (dbConfig != null && dbConfig.getPackageName() != null) {
            String pName = dbConfig.getPackageName();
            int Ver = dbConfig.getVersion();
            String str0 = AppInfoUtils.getPackageName(this);
            long version = AppInfoUtils.getVersionCode(this);
            if (!(pName.equalsIgnoreCase(str0)) || (Ver > version)) {
                MessageDialog.Builder builder = new MessageDialog.Builder(this);
                builder.title = getString(R.string.update_title, getString(R.string.app_name));
                builder.content = getString(R.string.update_message, getString(R.string.app_name));
                builder.positiveText = getText(R.string.update);
                builder.negativeText = getText(R.string.no_thanks);
                // Tapping the positive button hands the config to OpenAppClickListener.
                builder.onPositive = new OpenAppClickListener(this, dbConfig);
                new MessageDialog(builder).show();
            }
        }

    }


    /**
     * Picks an index from 0 to 19 with equal chance and shows the matching slogan 1 to 20. It runs
     * on every resume and on each tap of the slogan, so the same slogan can come up twice in a
     * row.
     */
    public final void showRandomSlogan() {
        final int index = new Random().nextInt(20);
        int sloganRes = R.string.covid_slogan1;
        switch (index){
            case 0:
                sloganRes = R.string.covid_slogan1;
                break;
            case 1:
                sloganRes = R.string.covid_slogan2;
                break;
            case 2:
                sloganRes = R.string.covid_slogan3;
                break;
            case 3:
                sloganRes = R.string.covid_slogan4;
                break;
            case 4:
                sloganRes = R.string.covid_slogan5;
                break;
            case 5:
                sloganRes = R.string.covid_slogan6;
                break;
            case 6:
                sloganRes = R.string.covid_slogan7;
                break;
            case 7:
                sloganRes = R.string.covid_slogan8;
                break;
            case 8:
                sloganRes = R.string.covid_slogan9;
                break;
            case 9:
                sloganRes = R.string.covid_slogan10;
                break;
            case 10:
                sloganRes = R.string.covid_slogan11;
                break;
            case 11:
                sloganRes = R.string.covid_slogan12;
                break;
            case 12:
                sloganRes = R.string.covid_slogan13;
                break;
            case 13:
                sloganRes = R.string.covid_slogan14;
                break;
            case 14:
                sloganRes = R.string.covid_slogan15;
                break;
            case 15:
                sloganRes = R.string.covid_slogan16;
                break;
            case 16:
                sloganRes = R.string.covid_slogan17;
                break;
            case 17:
                sloganRes = R.string.covid_slogan18;
                break;
            case 18:
                sloganRes = R.string.covid_slogan19;
                break;
            case 19:
                sloganRes = R.string.covid_slogan20;
                break;
        }
        slogan.setText(sloganRes);
    }

    @Override
    public final void onResume() {
        // A 2-second timer runs on the io scheduler. PingSubject maps the tick to a Float away
        // from the main thread, and the result is delivered on the main thread to PingUpdater,
        // with PingResultObserver handling errors. A new subscription is added on every resume.
        Observable<Long> interval = Observable.timer(2L, TimeUnit.SECONDS).subscribeOn(Schedulers.io());
        PingSubject pingMeter = new PingSubject();
        Observable<Float> pingObservable = interval.map(pingMeter).observeOn(AndroidSchedulers.mainThread());
        PingUpdater pingUpdater = new PingUpdater(this);
        PingResultObserver pingResultObserver = new PingResultObserver();
        this.disposables.add(pingObservable.subscribe(pingUpdater, pingResultObserver));
        super.onResume();
        // A resume redraws the arcs with a 3000 ms animation and may prompt for a rating.
        updateUsage(true);
        showRandomSlogan();

        // The red rate-us badge is hidden once the app is rated or when the stored rate state is
        // negative.
        if (AppPrefs.isRated()||AppPrefs.get(this).getRateState()<0)
            rateUsBadge.setVisibility(View.GONE);
        else rateUsBadge.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the four arc models and the four text lines from current device readings. With
     * animate set, the arcs fill over 3000 ms and a rating prompt may appear; without it, they
     * jump straight to the values.
     */
    public final void updateUsage(boolean animate) {
        int cpuPercent;
        int tempLevel;
        if (animate) {
            this.arcProgressStack.setAnimationDuration(3000);
        } else {
            this.arcProgressStack.setAnimationDuration(0);
        }
        StorageInfo sdcardInfo;
        // Removable external storage is counted only when it is mounted. If StatFs rejects the
        // path, the external storage is left out rather than failing the refresh.
        if (Environment.isExternalStorageRemovable() && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                StatFs statFs1 = new StatFs(Environment.getExternalStorageDirectory().getPath());
                long totalBlocks = statFs1.getBlockCountLong();
                long sdBlockSize = statFs1.getBlockSizeLong();
                long availableBlocks = statFs1.getAvailableBlocksLong();
                sdcardInfo = new StorageInfo();
                sdcardInfo.totalBytes = totalBlocks * sdBlockSize;
                sdcardInfo.availableBytes = availableBlocks * sdBlockSize;
            } catch (IllegalArgumentException e) {
                sdcardInfo = null;
            }
        } else {
            sdcardInfo = null;
        }
        // Internal storage size is block count times block size. For example, 1,000,000 blocks of
        // 4096 bytes gives 4,096,000,000 bytes.
        StatFs statFs_2 = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs_2.getBlockSizeLong();
        long totalBytes = statFs_2.getBlockCountLong() * blockSize;
        long availableBytes = statFs_2.getAvailableBlocksLong() * blockSize;
        if (sdcardInfo != null) {
            availableBytes += sdcardInfo.availableBytes;
            totalBytes += sdcardInfo.totalBytes;
        }

        // The percentage is used divided by total, times 100, truncated. For example, 3 GB used of
        // 4 GB gives 75, which is orange (above 60 but not above 80). A total of zero yields NaN,
        // which casts to 0.
        long usedBytes = totalBytes - availableBytes;
        double usedPercent =  ((double) usedBytes);
        double totalBytesDouble = (double) totalBytes;
        String storageString = FormatUtils.formatSize(usedBytes) + TextTable.resolve(-15210057860493L) + FormatUtils.formatSize(totalBytes);
        int storagePercent = (int) ((usedPercent / totalBytesDouble) * 100.0d);
        int color = getResources().getColor(R.color.color_arc_progress);
        if (storagePercent > 80) {
            color = getResources().getColor(R.color.main_red);
        } else if (storagePercent > 60) {
            color = getResources().getColor(R.color.main_orange);
        }
        // The storage arc never drops below 10, so even a nearly empty disk shows a visible arc.
        int storageArc = storagePercent < 10 ? 10 : storagePercent;
        // RAM usage has a floor of 5%. For example, 100 MB used of 4 GB (about 2.4%) is shown as
        // 5%, and the used amount in the text is raised to match. It uses the same 60 and 80
        // colour thresholds as storage.
        long totalMemory = AppInfoUtils.getTotalMemory(this);
        long usedMemory = totalMemory - AppInfoUtils.getAvailMemory(this);
        usedPercent = (double) usedMemory;
        totalBytesDouble = (double) totalMemory;
        double d = usedPercent / totalBytesDouble;
        if (d < 0.05d) {
            usedMemory = (long) (totalBytesDouble * 0.05d);
            d = 0.05d;
        }
        String ramString = FormatUtils.formatSize(usedMemory) + TextTable.resolve(-15227237729677L) + FormatUtils.formatSize(totalMemory);
        int ramPercent = (int) (d * 100.0d);
        int color2 = getResources().getColor(R.color.color_arc_progress);
        if (ramPercent > 80) {
            color2 = getResources().getColor(R.color.main_red);
        } else if (ramPercent > 60) {
            color2 = getResources().getColor(R.color.main_orange);
        }
        this.cpuTemperature = ActivityUtils.readCpuTemperature();
        String tempString = TextTable.resolve(-15244417598861L);
        int color3 = getResources().getColor(R.color.color_arc_progress);
        // A positive reading is converted by FormatUtils into a value and unit for the text. After
        // normalizing, the arc is the truncated value times 100 divided by 60, capped at 90. For
        // example, 45 gives 75, and 60 gives 100, which is capped to 90.
        if (this.cpuTemperature > 0) {
            CpuTempInfo tempInfo = FormatUtils.toTemperatureInfo(this, this.cpuTemperature);
            tempString = String.valueOf((int) tempInfo.value) + tempInfo.unit.symbol;
            tempInfo.normalize();
            cpuPercent = (int) tempInfo.value * 100 / 60;

            if (cpuPercent > 90) {
                cpuPercent = 90;
            }
            tempInfo.normalize();
            // Below 42 gives level 1 and below 50 gives level 2, otherwise level 3.
            // LevelCalculator.ordinal turns the level into the switch case: 0 keeps the default
            // colour, 1 is orange and anything else is red.
            if (tempInfo.value < 42.0f) {
                tempLevel = 1;
            } else if (tempInfo.value < 50.0f) {
                tempLevel = 2;
            } else {
                tempLevel = 3;
            }
            switch (LevelCalculator.ordinal(tempLevel)) {
                case 0:
                    break;
                case 1:
                    color3 = getResources().getColor(R.color.main_orange);
                    break;
                default:
                    color3 = getResources().getColor(R.color.main_red);
                    break;
            }
        } else {
            // With no temperature reading, the CPU arc takes a value from
            // FormatUtils.randomBetween(35, 45) and the text keeps its resolved placeholder.
            cpuPercent = FormatUtils.randomBetween(35, 45);
        }

        // Ping is red above 500 ms and orange above 250 ms. On the arc, 500 ms maps to 100; for
        // example, 120 ms gives 24, and values above 500 ms go past 100.
        int color5 = getResources().getColor(R.color.color_arc_progress);
        if (this.pingMs > 500.0f) {
            color5 = getResources().getColor(R.color.main_red);
        } else if (this.pingMs > 250.0f) {
            color5 = getResources().getColor(R.color.main_orange);
        }
        int ping = (int) ((this.pingMs * 100.0f) / 500.0f);
        String pingValue = String.format(TextTable.resolve(-15248712566157L), Integer.valueOf((int) this.pingMs));
        // Each text line is a localized label, a resolved separator and the formatted value.
        String storageStr = getString(R.string.storage) + TextTable.resolve(-15274482369933L) + storageString;
        String ramStr = getString(R.string.ram) + TextTable.resolve(-15295957206413L) + ramString;
        String cpuStr = getString(R.string.cpu_temperature) + TextTable.resolve(-15317432042893L) + tempString;
        String pingStr = getString(R.string.ping) + TextTable.resolve(-15338906879373L) + pingValue;
        String storageLabelStr = getString(R.string.storage);
        String ramLabelStr = getString(R.string.ram);
        String cpuLabelStr = getString(R.string.cpu);
        String pingLabelStr = getString(R.string.ping);
        if (animate) {
            maybeShowRating();
        }
        // Background colours are read from the string array by index 0 to 3, so the array needs at
        // least four strings that Color.parseColor accepts.
        String[] colorBg = getResources().getStringArray(R.array.arc_progress_bg_color);
        ArrayList<ArcProgressStackView.Model> arrayList = new ArrayList<>();
        arrayList.add(new ArcProgressStackView.Model(storageLabelStr, storageArc, Color.parseColor(colorBg[0]), color));
        arrayList.add(new ArcProgressStackView.Model(ramLabelStr, ramPercent, Color.parseColor(colorBg[1]), color2));
        // The CPU and ping models also carry their value strings, so those arcs can display the
        // reading itself.
        arrayList.add(new ArcProgressStackView.Model(cpuLabelStr, cpuPercent, Color.parseColor(colorBg[2]), color3, tempString));
        arrayList.add(new ArcProgressStackView.Model(pingLabelStr, ping, Color.parseColor(colorBg[3]), color5, pingValue));
        this.arcProgressStack.setModels(arrayList);
        ArcProgressStackView arcProgressStackView = this.arcProgressStack;
        // The new models only animate when the view is in animated mode with an existing animator.
        // In that case, a running animation is cancelled first, with its listener detached
        // beforehand so the cancel does not reach that listener.
        if (arcProgressStackView.isAnimated) {
            ValueAnimator progressAnimator = arcProgressStackView.progressAnimator;
            if (progressAnimator != null) {

                if (progressAnimator.isRunning()) {
                    Animator.AnimatorListener animatorListener = arcProgressStackView.animatorListener;
                    if (animatorListener != null) {
                        arcProgressStackView.progressAnimator.removeListener(animatorListener);
                    }
                    arcProgressStackView.progressAnimator.cancel();
                }
                arcProgressStackView.actionMoveModelIndex = -2;
                // The duration set earlier by setAnimationDuration, along with the interpolator,
                // is reapplied before each start.
                arcProgressStackView.progressAnimator.setDuration(arcProgressStackView.animationDuration);
                arcProgressStackView.progressAnimator.setInterpolator(arcProgressStackView.interpolator);
                // The listener is removed before it is added, so repeated refreshes never leave it
                // attached twice.
                Animator.AnimatorListener animatorListener = arcProgressStackView.animatorListener;
                if (animatorListener != null) {
                    arcProgressStackView.progressAnimator.removeListener(animatorListener);
                    arcProgressStackView.progressAnimator.addListener(arcProgressStackView.animatorListener);
                }
                arcProgressStackView.progressAnimator.start();
            }
        }
        // The four text views are updated after the arcs, using the same values the models
        // received.
        this.storageText.setText(storageStr);
        this.ramText.setText(ramStr);
        this.cpuText.setText(cpuStr);
        this.pingText.setText(pingStr);
    }

    @Override
    public final void onBackPressed() {
        // On a second press inside the window, the screen closes only when maybeShowRating returns
        // false, so a shown rating prompt keeps the activity open.
        if (this.backPressedOnce) {
            if (!maybeShowRating()) {
                super.onBackPressed();
            }
        } else {
            this.backPressedOnce = true;
            ToastUtils.show(this, getString(R.string.click_back_again));
            // The handler uses the calling thread's looper, here the main thread, to reset the
            // flag after 1500 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    MainActivity.this.backPressedOnce = false;
                }
            }, 1500);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Each branch first logs an analytics event built from a pair of resolved strings and then
        // opens its screen.
        int id = view.getId();
        // Both GFX buttons open GFXToolActivity with REORDER_TO_FRONT, which brings an existing
        // instance forward instead of stacking a new one.
        if (id ==  R.id.btn_pubg_gfx_tool) {
             AnalyticsLogger.logEvent(TextTable.resolve(-14703251719565L),TextTable.resolve(-14746201392525L));
             intent = new Intent(this, GFXToolActivity.class);
             intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
             startActivity(intent);
       }else if (id ==  R.id.btn_gfx_tool) {
         AnalyticsLogger.logEvent(TextTable.resolve(-14784856098189L),TextTable.resolve(-14827805771149L));
         intent = new Intent(this, GFXToolActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
         startActivity(intent);
        } else if (id ==  R.id.btn_boost || id == R.id.btn_ff_boost) {
             AnalyticsLogger.logEvent(TextTable.resolve(-14844985640333L),TextTable.resolve(-14887935313293L));
             if (!AppPrefs.get(this).isKillAppsEnabled() && !AppPrefs.get(this).isForceBoostEnabled()) {
                 BoostingActivity.start(this);
             } else {
                 intent = new Intent(this, KillRunningAppsActivity.class);
                 intent.putExtra(TextTable.resolve(-7053914965389L), true);
                 intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                 startActivity(intent);
             }
         } else if (id ==  R.id.btn_cool_cpu) {
                 AnalyticsLogger.logEvent(TextTable.resolve(-14913705117069L), TextTable.resolve(-14956654790029L));
                 int temperature = this.cpuTemperature;
                 intent = new Intent(this, CPUCoolScanActivity.class);
                 intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                 // The temperature extra is added only for readings above 10, so a missing or zero
                 // reading sends none.
                 if (temperature > 10) {
                     intent.putExtra(TextTable.resolve(-11211443307917L), temperature);
                 }
                 startActivity(intent);
         } else if (id ==  R.id.btn_wifi_scan) {
                 AnalyticsLogger.logEvent(TextTable.resolve(-14973834659213L), TextTable.resolve(-15016784332173L));
                 // The Wi-Fi screen always gets a "ping" string: the formatted milliseconds when
                 // pingMs is positive, otherwise a fixed resolved text.
                 String valueOf = this.pingMs > 0.0f ? String.format(TextTable.resolve(-15038259168653L), Integer.valueOf((int) this.pingMs)) : TextTable.resolve(-15064028972429L);
                 intent = new Intent(this, WifiScanActivity.class);
                 intent.putExtra("ping", valueOf);
                 startActivity(intent);
            } else if (id ==  R.id.btn_setting) {
            AnalyticsLogger.logEvent(TextTable.resolve(-15068323939725L), TextTable.resolve(-15111273612685L));
            // The settings and more-apps screens open through the inherited openActivity helper.
            openActivity(SettingsActivity.class);
        } else if (id ==  R.id.btn_ht5_games) {
            AnalyticsLogger.logEvent(TextTable.resolve(-15145633351053L), TextTable.resolve(-15188583024013L));
            openActivity(MoreAppsActivity.class);
        } else if (id ==  R.id.rainbowTV) {
            // Tapping the slogan picks a new random one, which can be the same as the current
            // slogan.
            showRandomSlogan();
        }
    }
}
