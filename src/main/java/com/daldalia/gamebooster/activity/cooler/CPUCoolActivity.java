/*
 * Runs the cooling step. It reads the app list passed in the intent (empty when absent), builds
 * the result title and a plural message from the list size, marks coolState as cooling, spins the
 * fan, and after COOL_MILLIS lets CoolDelayRunnable end the step. finishCooling stops the fan and
 * then either starts KillProcessesTask or closes the screen. Back presses are ignored while
 * cooling, and onDestroy drops the pending delay and the fan animation.
 */
package com.daldalia.gamebooster.activity.cooler;

import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.iboost.gamebooster.R;
import com.mirilio.entity.AppProcessInfo;

import java.util.ArrayList;
import java.util.List;

import app.cooler.task.CoolDelayRunnable;
import app.cooler.task.KillProcessesTask;
import app.text.TextTable;
import app.ui.AdActivity;

/**
 * Plays the cooling animation, then kills the apps handed over by CPUCoolScanActivity and shows
 * the cooler result.
 */
public class CPUCoolActivity extends AdActivity {
    /** Key of the app list CPUCoolScanActivity hands over. */
    public static final String EXTRA_APPS = "cpu_cool_apps";
    /**
     * The fan spins this long, four seconds, before CoolDelayRunnable runs.
     */
    public static final long COOL_MILLIS = 4000;

    /** 0 idle, 1 cooling, 2 done. */
    public static int coolState = 0;

    public Context context;
    public List<AppProcessInfo> runningApps;
    public String resultTitle;
    public String resultMessage;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ObjectAnimator fanAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_cooler);
        setTitle(R.string.cpu_cooler);
        context = this;
        runningApps = getIntent().getParcelableArrayListExtra(EXTRA_APPS);
        if (runningApps == null) {
            runningApps = new ArrayList<>();
        }
        // The type the result screen's cooler branch compares with.
        resultTitle = TextTable.resolve(-8849211295117L);
        // With 3 apps, the plural form for 3 is chosen and 3 fills its placeholder; with an empty
        // list the form for 0 is used.
        resultMessage = getResources().getQuantityString(R.plurals.cpu_cooled, runningApps.size(), runningApps.size());

        coolState = 1;
        // One turn every 800 ms, repeating until finishCooling or onDestroy cancels it.
        fanAnimator = CPUCoolScanActivity.spin(findViewById(R.id.iv_fan), 360, 800);
        handler.postDelayed(new CoolDelayRunnable(this), COOL_MILLIS);
    }

    public void finishCooling(boolean ok) {
        coolState = 2;
        fanAnimator.cancel();
        if (ok) {
            new KillProcessesTask(this).execute(new String[0]);
        } else {
            finish();
        }
    }

    public static void killSingleProcess(CPUCoolActivity activity) {
        ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(activity.runningApps.get(0).packageName);
    }

    @Override
    public void onBackPressed() {
        // Back works in states 0 and 2; during cooling (state 1) it is swallowed.
        if (coolState != 1) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        fanAnimator.cancel();
        super.onDestroy();
    }
}
