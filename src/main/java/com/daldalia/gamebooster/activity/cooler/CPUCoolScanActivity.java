/*
 * Shows a temperature and two counter-rotating rings while a background thread collects running
 * apps and drops the whitelisted ones. Two events must both happen before the result shows: the
 * scan list arriving on the main thread and SCAN_MILLIS elapsing. Each event calls showScanResult,
 * which returns early until both hold, so whichever comes later displays it. An empty list goes
 * straight to the result screen. Otherwise the count and the cool-down button appear, and the
 * button passes the list to CPUCoolActivity and closes this screen.
 */
package com.daldalia.gamebooster.activity.cooler;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.iboost.gamebooster.R;
import com.mirilio.entity.AppProcessInfo;

import java.util.ArrayList;

import app.boost.BoostManager;
import app.text.TextTable;
import app.ui.AdActivity;
import app.util.ActivityUtils;
import app.util.FormatUtils;
import callbacks.LoadAppsTask;
import temperature.CpuTempInfo;

/**
 * Shows the CPU temperature and lists the running apps that heat it (non-system, not whitelisted),
 * then hands them to CPUCoolActivity.
 */
public class CPUCoolScanActivity extends AdActivity implements View.OnClickListener {
    /** The shortest time the scanning rings turn before the result shows. */
    public static final long SCAN_MILLIS = 2000;

    /**
     * Main-looper handler for the minimum-time delay; onDestroy clears it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ObjectAnimator outerAnimator;
    public ObjectAnimator innerAnimator;
    public TextView countView;
    public View coolButton;
    public int temperature;
    /** Set on the main thread once the scan ends. */
    public ArrayList<AppProcessInfo> hotApps;
    /**
     * True once SCAN_MILLIS has passed. Together with a non-null hotApps, it lets showScanResult
     * go ahead.
     */
    public boolean minTimePassed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_cool_scan);
        setTitle(R.string.cpu_cooler);
        countView = findViewById(R.id.tv_count);
        coolButton = findViewById(R.id.btn_cool_down);
        coolButton.setOnClickListener(this);

        // The sender puts the temperature only above 10; otherwise read it here as MainActivity does.
        temperature = getIntent().getIntExtra(TextTable.resolve(-11211443307917L), 0);
        // Values of 10 or below, including the default 0 for a missing extra, count as not sent,
        // so the temperature is read here instead.
        if (temperature <= 10) {
            temperature = ActivityUtils.readCpuTemperature();
        }
        // If the value is still 0 or below after the read, a random value from randomBetween(35,
        // 45) is shown instead.
        if (temperature <= 0) {
            temperature = FormatUtils.randomBetween(35, 45);
        }
        // The display drops the fraction through an int cast, so a value of 41.7 shows as 41
        // followed by the unit symbol.
        CpuTempInfo info = FormatUtils.toTemperatureInfo(this, temperature);
        ((TextView) findViewById(R.id.tv_temperature)).setText((int) info.value + info.unit.symbol);

        outerAnimator = spin(findViewById(R.id.iv_outer), 360, 3000);
        // Negative degrees turn the inner ring the other way, and at 1500 ms per turn it spins
        // twice as fast as the outer ring's 3000 ms.
        innerAnimator = spin(findViewById(R.id.iv_inner), -360, 1500);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The boost scan's reader and filters, whitelisted apps removed.
                final ArrayList<AppProcessInfo> list = LoadAppsTask.runningApps(CPUCoolScanActivity.this);
                BoostManager.removeWhitelisted(list);
                // hotApps is written and read only on the main thread, so the two callers of
                // showScanResult never see it half set.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hotApps = list;
                        showScanResult();
                    }
                });
            }
        }).start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                minTimePassed = true;
                showScanResult();
            }
        }, SCAN_MILLIS);
    }

    /**
     * Also used by CPUCoolActivity. The animation starts at once and loops until the caller
     * cancels the returned animator; for example, -360 over 1500 ms turns counter-clockwise once
     * every 1.5 s.
     */
    public static ObjectAnimator spin(View view, float degrees, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0, degrees);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        return animator;
    }

    /** Runs when both the scan and the shortest scan time are over. */
    public final void showScanResult() {
        // The finishing and destroyed checks matter because the scan thread's runOnUiThread
        // callback is not removed by onDestroy and can still arrive afterwards.
        if (!minTimePassed || hotApps == null || isFinishing() || isDestroyed()) {
            return;
        }
        if (hotApps.isEmpty()) {
            // An empty scan opens the result screen with the cooler type and the already-cool
            // text, and neither the count nor the button is shown.
            ActivityUtils.showResult(this, TextTable.resolve(-8849211295117L), getString(R.string.cpu_already_cool));
            return;
        }
        countView.setText(getResources().getQuantityString(R.plurals.cpu_apps_heating, hotApps.size(), hotApps.size()));
        coolButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Ignored until the scan has delivered its list.
        if (v.getId() == R.id.btn_cool_down && hotApps != null) {
            Intent intent = new Intent(this, CPUCoolActivity.class);
            // AppProcessInfo is Parcelable, so the whole list travels to the next screen inside
            // the intent.
            intent.putParcelableArrayListExtra(CPUCoolActivity.EXTRA_APPS, hotApps);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        outerAnimator.cancel();
        innerAnimator.cancel();
        super.onDestroy();
    }
}
