/*
 * Runs the regular boost screen, driven by EventBus. onCreate reads all processes, the processes
 * to boost and a freed size from the intent. If nothing is to be boosted and FormatUtils reports
 * the optimal state, it shows a best-state message, opens the common result screen and finishes;
 * otherwise it starts LoadAppsTask on a new thread. The boost itself begins when a BoostEvent is
 * delivered on the main thread. It then runs BoostTask, hands processesToBoost to BoostService,
 * stores a memory figure and starts an animation. The activity stays registered with EventBus from
 * onCreate until onDestroy.
 */
package com.daldalia.gamebooster.activity.boost;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iboost.gamebooster.R;
import com.daldalia.gamebooster.activity.CommonResultActivity;
import com.mirilio.entity.AppProcessInfo;
import com.mirilio.service.BoostService;

import app.boost.AppInfoUtils;
import app.boost.PrefsManager;
import app.text.TextTable;
import app.ui.AdActivity;

import callbacks.BoostTask;
import callbacks.BoostingListener;
import callbacks.LoadAppsTask;


import events.BoostEvent;

import animation.BoostAnimation;
import animation.SimpleBoostAnimation;

import app.util.FormatUtils;

import effects.BoostAnimationBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ads.AdConfig;
import ads.AdManager;

import java.util.ArrayList;
import java.util.List;

public class BoostingActivity extends AdActivity {

    public List<AppProcessInfo> processList;
    public long freedSize;
    /**
     * 0 means not chosen yet; onEvent picks a value once and keeps it for later events.
     */
    public int boostPercent = 0;

    public ViewGroup animContainer;
    public LinearLayout resultView;

    public TextView statusView;
    public TextView descView;

    public BoostAnimationBase animation;
    public ViewGroup animHolder;

    public ArrayList<AppProcessInfo> allProcesses;
    public ArrayList<AppProcessInfo> processesToBoost;

    /**
     * Same arming scheme as in the accessibility screen: message 0 enables updates and message 2
     * runs one.
     */
    public AnimHandler animHandler = new AnimHandler();

    public static void start(Context context) {
        TextTable.resolve(-5658050594189L);
        Intent intent = new Intent(context, BoostingActivity.class);
        // A running instance is brought forward rather than a second one being started.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_boosting);

        if (storage != null) {
            storage.release();
        }

        animContainer = findViewById(R.id.boost_anim_present_container);
        resultView = findViewById(R.id.result_view);
        statusView = findViewById(R.id.tv_status);
        descView = findViewById(R.id.tv_desc2);

        EventBus.getDefault().register(this);
        allProcesses = getIntent().getParcelableArrayListExtra(TextTable.resolve(-5718180136333L));
        // Missing extras become empty lists, so the size checks below never see null.
        if (allProcesses == null) {
            allProcesses = new ArrayList<>();
        }

        processesToBoost = getIntent().getParcelableArrayListExtra(TextTable.resolve(-5816964384141L));
        if (processesToBoost == null) {
            processesToBoost = new ArrayList<>();
        }
        // The current field, 0 at this point, serves as the default.
        freedSize = getIntent().getLongExtra(TextTable.resolve(-5889978828173L), freedSize);
        // Loading runs when there is anything to boost or the state is not optimal; only an empty
        // boost list together with the optimal state takes the shortcut.
        if (processesToBoost.size() != 0 || !FormatUtils.isOptimal()) {
            new Thread(new LoadAppsTask(this)).start();
        } else {
            statusView.setText(getResources().getString(R.string.congratulation));
            String statusMsg = getResources().getString(R.string.boosted_to_best);
            descView.setText(statusMsg);
            if (animContainer != null) {
                animContainer.setVisibility(View.GONE);
            }
            if (animHolder != null) {
                animHolder.setVisibility(View.GONE);
            }
            resultView.setVisibility(View.VISIBLE);
            // The result screen gets the same message that was set on descView.
            CommonResultActivity.startSimple(BoostingActivity.this.activity, TextTable.resolve(-5945813403021L), statusMsg);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final BoostEvent event) {
        // BoostTask, the BoostService start and the animation below all begin from this one event.
        new Thread(new BoostTask(this)).start();

        // Service task
        Intent taskIntent = new Intent(this, BoostService.class);
        taskIntent.putParcelableArrayListExtra(TextTable.resolve(-6315180590477L), processesToBoost);
        startService(taskIntent);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ArrayList icons = new ArrayList();
            for (AppProcessInfo appInfo : processesToBoost) {
                Drawable appIcon = AppInfoUtils.getAppIcon(this, appInfo.packageName);
                icons.add(appIcon);
            }
            animation = new BoostAnimation(this, icons.size(), icons.size());
        } else {
            // A random percent is scaled by the share of processes boosted, for example 12 with 3
            // of 6 processes gives (int)(12 * 0.5) = 6. When either list is empty the random value
            // stays unscaled.
            if (boostPercent == 0) {
                boostPercent = FormatUtils.randomPercent(5, 20);
                if (processesToBoost.size() > 0 && allProcesses.size() > 0) {
                    double percentage = (double) boostPercent;
                    double running = (double) processesToBoost.size();
                    double total = (double) allProcesses.size();
                    boostPercent = (int) (percentage * (running / total));
                }
            }
            long totalMemory = AppInfoUtils.getTotalMemory(this);
            long baseline = FormatUtils.getBaselineMemory(this);
            // For example, 6 percent of (4000 - 1000) is 180, so 1180 is stored.
            long removed = (long) ((boostPercent / 100f) * (totalMemory - baseline));
            PrefsManager.getInstance().putLongAsync(TextTable.resolve(-5993058043277L), baseline + removed, 1);

            // BoostAnimation is given the number of processes; with none to boost,
            // SimpleBoostAnimation, which takes no count, is used instead.
            if (processesToBoost.size() > 0) {
                ArrayList icons = new ArrayList();
                for (AppProcessInfo item : processesToBoost) {
                    Drawable appIcon = AppInfoUtils.getAppIcon(this, item.packageName);
                    icons.add(appIcon);
                }
                animation = new BoostAnimation(this, icons.size(), icons.size());
            } else {
                animation = new SimpleBoostAnimation(this);
            }
        }
        // Same view id as animContainer, looked up again here because this runs apart from
        // onCreate.
        animHolder = findViewById(R.id.boost_anim_present_container);
        animHolder.setVisibility(View.VISIBLE);
        animation.attach(animHolder);
        animation.listener = new BoostingListener(this);
        animation.start();

        // Hidden while the animation runs.
        if (resultView != null) {
            resultView.setVisibility(View.GONE);
        }

        PrefsManager.getInstance().putLongAsync(TextTable.resolve(-6117612094861L), System.currentTimeMillis(), 1);
    }

    @Override
    public final void onDestroy() {
        // Registered in onCreate; a destroyed screen takes no more boost events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final AdConfig createAdHolder() {
        return AdManager.getConfig(TextTable.resolve(-6637303137677L));
    }

    /**
     * Message 0 arms the handler and queues message 2. Message 2 updates the animation only when
     * armed and one exists, and each update needs its own message.
     */
    public final class AnimHandler extends Handler {
        public boolean ready = false;

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ready = true;
                    sendEmptyMessage(2);
                    return;
                case 2:
                    BoostAnimationBase anim = animation;
                    if (anim != null && ready) {
                        anim.update();
                    }
                default:
            }
        }
    }
}
