/*
 * Starts the kill screen's running-app scan. It creates a holder whose view is a BoostPresenter,
 * and a BoostManager whose callback points back at this activity. Only when the launching intent
 * carries the flag extra does it spin the outer ring and run ProcessScanTask on a background
 * thread. When the screen finishes, onFinished clears the held view and drops every queued handler
 * message, so results that arrive later reach no screen.
 */
package com.daldalia.gamebooster.activity.boost;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.iboost.gamebooster.R;

import app.boost.BoostManager;
import app.boost.ProcessScanTask;
import app.text.TextTable;
import app.ui.AdActivity;

import holder.ProcessHolder;
import kill.BoostResultListener;
import presenter.BoostPresenter;

/**
 * Scans the running apps (ProcessScanTask through BoostManager); the result goes to KillAppsTask,
 * which hands on to the boosting screen.
 */
public class KillRunningAppsActivity extends AdActivity {
    /**
     * KillAppsTask reads this as the context for starting the next screen.
     */
    public Context context;
    public ProcessHolder holder;
    public BoostManager boostManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kill_running_apps);
        setTitle(R.string.phone_boost);
        context = this;

        holder = new ProcessHolder();
        holder.view = new BoostPresenter(this);
        // Built here, on the main thread: the handler takes the calling thread's looper.
        boostManager = new BoostManager(this, new BoostResultListener(this));

        // When the extra is absent, the default false applies: the ring does not spin and no scan
        // thread starts.
        if (getIntent().getBooleanExtra(TextTable.resolve(-7053914965389L), false)) {
            RotateAnimation spin = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            spin.setDuration(1000);
            // One full turn per second, repeated until the view's animation is cleared.
            spin.setRepeatCount(Animation.INFINITE);
            spin.setInterpolator(new LinearInterpolator());
            findViewById(R.id.iv_outer).startAnimation(spin);
            new Thread(new ProcessScanTask(boostManager)).start();
        }
    }

    @Override
    public final void onFinished() {
        // A late final message then finds no view and does nothing.
        holder.view = null;
        // Passing null removes every pending callback and message of the manager's handler, not
        // just one kind.
        boostManager.handler.removeCallbacksAndMessages(null);
    }
}
