/*
 * Shows a boost animation for one game, then opens the shared result screen. onCreate reads the
 * target package from the intent, builds an AppInfo for it, starts two endlessly counter-rotating
 * circles and counts the speed text up to 86 over 3 s. BoostRunnable then runs ProcessKillTask and
 * restarts the count toward 100 over 4 s; when that animation ends, it stops the circles, launches
 * CommonResultActivity with the package name and finishes. getExcludedPackages keeps the target
 * game, non-system whitelist entries and the home launcher out of the process kills.
 */
package com.daldalia.gamebooster.activity.gamebooster;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.iboost.gamebooster.R;
import com.daldalia.gamebooster.activity.CommonResultActivity;
import com.library.widget.CircleImageView;
import com.library.widget.NumUpTextView;
import com.mirilio.entity.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ads.AdConfig;
import ads.AdManager;
import app.process.SystemAppChecker;
import app.ui.AdActivity;
import app.boost.AppInfoUtils;
import app.boost.BoostManager;
import app.zalmenia.NoOpNumUpListener;
import app.zalmenia.ProcessKillTask;
import app.text.TextTable;

public class SpeedGameActivity extends AdActivity {
    /**
     * Built in onCreate from the intent extra; getExcludedPackages and BoostRunnable dereference
     * it, so they must run only after onCreate gets past its early finish.
     */
    public AppInfo appInfo;
    public CircleImageView gameIcon;
    public ImageView innerCircle;
    public ImageView outerCircle;

    public NumUpTextView speedText;
    public TextView gameNameText;
    public List<ActivityManager.RunningAppProcessInfo> runningProcesses;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Initial value only; onCreate overwrites it with the intent extra.
     */
    public String targetPackage = TextTable.resolve(-12774811403661L);
    /**
     * Set to null by the end-of-boost listener, so every later use null-checks it.
     */
    public AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Runs on an AsyncTask thread; everything touching views is posted back through runOnUiThread.
     */
    public final class BoostRunnable implements Runnable {

        @Override
        public final void run() {
            SpeedGameActivity.this.appInfo.getPackageName();
            new ProcessKillTask(SpeedGameActivity.this).execute(new String[0]);
            SpeedGameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Drops the no-op listener set in onCreate before the second count starts; the
                    // real listener is attached after animateTo.
                    SpeedGameActivity.this.speedText.setAnimEndListener(null);
                    SpeedGameActivity.this.speedText.animateTo(100, 4000L);
                    SpeedGameActivity.this.speedText.setAnimEndListener(new NumUpTextView.AnimEndListener() {

                        @Override
                        public final void onAnimEnd() {
                            // Only a running set is stopped and released; onDestroy then sees null
                            // and skips it.
                            if (SpeedGameActivity.this.animatorSet != null && SpeedGameActivity.this.animatorSet.isRunning()) {
                                SpeedGameActivity.this.animatorSet.pause();
                                SpeedGameActivity.this.animatorSet.cancel();
                                SpeedGameActivity.this.animatorSet = null;
                            }
                            Activity activity = SpeedGameActivity.this;
                            // The 4 s count can end after the user has left, so no result screen
                            // is started for a finishing or destroyed activity.
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                CommonResultActivity.startSimple(SpeedGameActivity.this, TextTable.resolve(-12710386894221L), SpeedGameActivity.this.appInfo.getPackageName());
                                SpeedGameActivity.this.finish();
                            }
                        }

                        @Override
                        public final void onAnimStart() {
                        }
                    });
                }
            });
        }
    }

    @Override
    public final AdConfig createAdHolder() {
        return AdManager.getAdConfig(TextTable.resolve(-12890775520653L));
    }

    /**
     * Computes used memory as a percentage, for example totalMem 4,000,000,000 and availMem
     * 1,000,000,000 give (3,000,000,000 × 100) / 4,000,000,000 = 75, and available memory in KiB.
     * Any exception, including division by zero when totalMem stays 0, is printed and swallowed.
     */
    public static void logMemoryInfo(SpeedGameActivity boostingActivity) {
        Objects.requireNonNull(boostingActivity);
        try {
            ActivityManager activityManager = (ActivityManager) boostingActivity.getSystemService(TextTable.resolve(-12925135259021L));
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            if (activityManager != null) {
                activityManager.getMemoryInfo(memoryInfo);
            }
            long totalMem = memoryInfo.totalMem;
            long availMem = memoryInfo.availMem;
            long usedPercent = ((totalMem - availMem) * 100) / totalMem;
            long availKb = availMem / 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final ArrayList<String> getExcludedPackages() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(appInfo.getPackageName());
        List<AppInfo> list = BoostManager.loadWhitelist();
        for (AppInfo appInfo : list) {
            if (!SystemAppChecker.isSystemApp(appInfo.getPackageName())) {
                arrayList.add(appInfo.getPackageName());
            }
        }
        arrayList.add(AppInfoUtils.getHomePackage(this));
        return arrayList;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_speeding_game);
        String stringExtra = getIntent().getStringExtra(TextTable.resolve(-12796286240141L));
        this.targetPackage = stringExtra;

        // TextUtils.isEmpty already covers null. After this early return, the views are never
        // bound, which is why onDestroy null-checks speedText.
        if (stringExtra == null || TextUtils.isEmpty(stringExtra)) {
            finish();
            return;
        }

        appInfo = new AppInfo();
        appInfo.setPackageName(targetPackage);
        appInfo.setAppName(AppInfoUtils.getAppLabel(this, targetPackage));
        this.gameIcon = findViewById(R.id.iv_game_icon);
        this.innerCircle = findViewById(R.id.iv_inner_circle);
        this.outerCircle = findViewById(R.id.iv_outer_circle);
        this.gameNameText = findViewById(R.id.tv_game_name);
        this.speedText = findViewById(R.id.tv_speeding);
        // Endless counter-rotating circles around the game icon
        ObjectAnimator objectAnimatorOuter = ObjectAnimator.ofFloat(this.outerCircle, TextTable.resolve(-12813466109325L), 0.0f, 359.5f);
        ObjectAnimator objectAnimatorInner = ObjectAnimator.ofFloat(this.innerCircle, TextTable.resolve(-12852120814989L), 0.0f, -359.5f);
        objectAnimatorOuter.setDuration(10000);
        // -1 is ValueAnimator.INFINITE, so both circles turn once every 10 s until cancelled.
        objectAnimatorOuter.setRepeatCount(-1);
        objectAnimatorInner.setDuration(10000);
        objectAnimatorInner.setRepeatCount(-1);
        this.animatorSet.playTogether(objectAnimatorOuter, objectAnimatorInner);
        // The interpolator on the set is applied to both children, which keeps the rotation at a
        // constant speed.
        this.animatorSet.setInterpolator(new LinearInterpolator());
        this.animatorSet.start();
        this.gameNameText.setText(this.appInfo.getAppName());
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws if the package is not installed; the failure is printed and
            // the icon keeps its layout default.
            packageInfo = getPackageManager().getPackageInfo(this.appInfo.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Drawable loadIcon = packageInfo != null ? packageInfo.applicationInfo.loadIcon(getPackageManager()) : null;
        if (loadIcon != null) {
            this.gameIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.gameIcon.setImageDrawable(loadIcon);
        }
        // AsyncTask.execute(Runnable) uses AsyncTask's default executor, so the boost work runs
        // off the main thread while the first count is shown.
        AsyncTask.execute(new BoostRunnable());
        // First phase is 0 to 86 in 3000 ms; its no-op end listener is replaced once BoostRunnable
        // posts the second phase.
        this.speedText.animateTo(86, 3000);
        this.speedText.setAnimEndListener(new NoOpNumUpListener());
        showAd();
    }

    @Override
    public final void onDestroy() {
        // Cancelling both animations stops the end callback from firing into a destroyed activity.
        super.onDestroy();
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (this.speedText != null) {
            this.speedText.cancel();
        }
    }

    /**
     * Kills background processes of every installed non-system app except this app and the
     * packages from getExcludedPackages.
     */
    public final void killBackgroundApps() {
        // Flag bit 1 is ApplicationInfo.FLAG_SYSTEM. The activityManager null check sits inside
        // the loop, so a null manager simply kills nothing.
        List<ApplicationInfo> installedApplications = getPackageManager().getInstalledApplications(0);
        ActivityManager activityManager = (ActivityManager) getSystemService(TextTable.resolve(-13208603100557L));
        ArrayList<String> excludedPackages = getExcludedPackages();
        // Skip system apps, this app and the packages listed above
        for (ApplicationInfo applicationInfo : installedApplications) {
            if ((applicationInfo.flags & 1) != 1 && !applicationInfo.packageName.equals(AppInfoUtils.getPackageName(this)) && !excludedPackages.contains(applicationInfo.packageName) && activityManager != null) {
                activityManager.killBackgroundProcesses(applicationInfo.packageName);
            }
        }
    }
}
