/*
 * Runs a memory boost through an accessibility service, behind a full-screen overlay. onCreate
 * takes the running processes from the intent, silences the ringer in normal audio mode, adds the
 * overlay window with a boost animation, and queues every package for force stopping, sending the
 * first one at once. When the list is missing or empty, the activity finishes without doing any of
 * this. Later commands arrive through onNewIntent as an integer extra: one code only unlocks Back,
 * and another cancels, detaches the overlay and shows the freed-memory result. The overlay holder
 * is shared by onCreate, onNewIntent and onFinished, and removeOverlay is the one place that
 * detaches it.
 */
package com.daldalia.gamebooster.activity.boost;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iboost.gamebooster.R;
import com.mirilio.entity.AppProcessInfo;
import com.mirilio.view.CustomTitleView;

import app.accessibility.cleaner.CleanerService;
import app.accessibility.cleaner.OverlayHolder;
import app.accessibility.ForceStopAccessibilityService;
import app.boost.AppInfoUtils;
import app.boost.PrefsManager;
import app.boost.RingerUtils;
import app.text.TextTable;
import app.ui.AdActivity;

import callbacks.AnimationListener;
import callbacks.BackClickListener;

import tracking.ActivityTracker;

import animation.BoostAnimation;

import app.util.FormatUtils;

import ads.AdConfig;
import ads.AdManager;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class BoostAccessibilityActivity extends AdActivity {

    public TextView titleView;
    public TextView statusView;
    public TextView resultText;
    public TextView unitText;
    public TextView descText;

    public OverlayHolder overlay;

    /**
     * Memory figure read from the launching intent, 0 when the extra is absent; showResult splits
     * it into value and unit through FormatUtils.formatMemory.
     */
    public long freedMemory;
    /**
     * Raw list from the intent whose elements are cast to AppProcessInfo; null or empty makes
     * onCreate finish at once, and onFinished clears it.
     */
    public ArrayList processes;
    public FrameLayout animContainer;
    public LinearLayout resultView;
    public BoostAnimation boostAnimation;
    /**
     * Created during field initialisation on the main thread, so the no-argument Handler binds to
     * the main looper.
     */
    public AnimHandler animHandler = new AnimHandler();
    /**
     * Audio mode captured at creation; when no AudioManager exists it is 0, the same value as
     * MODE_NORMAL, so the ringer is still silenced in that case.
     */
    public int audioMode;
    /**
     * This flag and canExitOnBack are set only in onNewIntent and read only in onBackPressed.
     */
    public boolean cancelled = false;

    public boolean canExitOnBack = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_boost_accessibility);

        resultView = findViewById(R.id.result_view);
        titleView = findViewById(R.id.tv_title);
        statusView = findViewById(R.id.tv_status);
        resultText = findViewById(R.id.tv_result);
        unitText = findViewById(R.id.tv_unit);
        descText = findViewById(R.id.tv_desc);
        // Title
        CustomTitleView commonTitle = findViewById(R.id.common_title);
        commonTitle.setTitle(getResources().getString(R.string.phone_boost));
        commonTitle.findViewById(R.id.layout_back).setOnClickListener(new BackClickListener(this));

        // Reset mode state
        CleanerService.resetMode();

        // Audio mode
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int mode;
        if (audioManager == null) {
            mode = 0;
        } else {
            mode = audioManager.getMode();
        }

        audioMode = mode;

        // Read intent extras
        freedMemory = getIntent().getLongExtra(TextTable.resolve(-4773287331213L), 0L);
        processes = getIntent().getParcelableArrayListExtra(TextTable.resolve(-4854891709837L));

        // Show progress if has any apps running
        if (processes != null && processes.size() > 0) {
            // Silenced only in normal mode, not during a call or while ringing; onNewIntent sets
            // ringer mode 2 (RINGER_MODE_NORMAL) under the same condition.
            if (audioMode == AudioManager.MODE_NORMAL) {
                RingerUtils.silenceRinger(this);
            }
            // The holder's shown flag guards addView and removeView, so the view is attached and
            // detached at most once per holder.
            overlay = new OverlayHolder(this);

            LayoutInflater inflater = getLayoutInflater();
            // Inflated with no parent because it becomes its own window rather than part of the
            // activity layout.
            View layout = inflater.inflate(R.layout.layout_accessibility_boost, null);
            CustomTitleView ct = (CustomTitleView) layout.findViewById(R.id.common_title);
            ct.setTitle(getResources().getString(R.string.phone_boost));

            // On O and later the animation gets a memory amount, for example percent 10, total
            // 4000 and baseline 1000 give removed = 0.1 * 3000 = 300, and 1300 is stored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int percent = FormatUtils.randomPercent(5, 20);
                long totalMemory = AppInfoUtils.getTotalMemory(this);
                long baseline = FormatUtils.getBaselineMemory(this);
                // percent / 100f is float division; integer division would make any percent below
                // 100 zero.
                long removed = (long) ((percent / 100f) * (totalMemory - baseline));

                PrefsManager.getInstance().putLongAsync(TextTable.resolve(-4558538966413L), baseline + removed, 1);
                boostAnimation = new BoostAnimation(this, removed, 0);
            } else {
                // Before O one icon is added per process, nulls included, so the count passed
                // twice equals processes.size().
                ArrayList icons = new ArrayList();
                for (Object item : processes) {
                    Drawable appIcon = AppInfoUtils.getAppIcon(this, ((AppProcessInfo) item).packageName);
                    icons.add(appIcon);
                }
                boostAnimation = new BoostAnimation(this, icons.size(), icons.size());
            }
            animContainer = layout.findViewById(R.id.boost_anim_present_container);
            animContainer.setVisibility(View.VISIBLE);
            boostAnimation.attach(animContainer);
            // The listener is set before start, so it is in place for any callback that start
            // triggers.
            boostAnimation.listener = new AnimationListener(this);
            boostAnimation.start();

            // Hidden while boosting; showResult makes it visible again.
            if (resultView != null) {
                resultView.setVisibility(View.GONE);
            }

            PrefsManager.getInstance().putLongAsync(TextTable.resolve(-4683093017997L), System.currentTimeMillis(), 1);

            // If addView throws, for example without overlay permission, shown stays false and the
            // boost still goes ahead; removeOverlay then skips removeView.
            if (!overlay.shown) {
                overlay.overlayView = layout;
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                // -1 is MATCH_PARENT for both sides and 80 is Gravity.BOTTOM, so the overlay fills
                // the screen.
                layoutParams.width = -1;
                layoutParams.height = -1;
                layoutParams.gravity = 80;
                // TYPE_SYSTEM_ALERT is accepted only for apps below O; from O an overlay window
                // must use TYPE_APPLICATION_OVERLAY.
                layoutParams.type = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                // NOT_FOCUSABLE with NOT_TOUCH_MODAL leaves key focus with the windows below,
                // while touches inside the full-screen overlay still go to it.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                        | (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS : 0))
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                layoutParams.format = PixelFormat.TRANSLUCENT;
                layoutParams.alpha = 1f;
                layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                try {
                    overlay.windowManager.addView(overlay.overlayView, layoutParams);
                    overlay.shown = true;
                } catch (Exception e) {
                }
            }

            // Queue the packages to be force stopped
            ArrayList packages = new ArrayList();
            for (Object proc : processes) {
                packages.add(((AppProcessInfo) proc).packageName);
            }
            CleanerService.resetMode();

            // clear drops any leftovers from an earlier run. The first package is taken off the
            // static queue and sent now, and the rest stay in pendingPackages.
            if (packages.size() > 0) {
                ForceStopAccessibilityService.pendingPackages.clear();
                ForceStopAccessibilityService.pendingPackages.addAll(packages);
                ForceStopAccessibilityService.sendForceStopCommand(this, (String) ForceStopAccessibilityService.pendingPackages.remove(0));
            }

            PrefsManager.getInstance().putLongAsync(TextTable.resolve(-4962265892237L), System.currentTimeMillis(), 1);
            FormatUtils.clearTemp();
            // Returning here leaves the finish below to the empty-list case only.
            return;
        }

        finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this command instead of the launch extras.
        setIntent(intent);

        // Code 6 only unlocks Back, and code 7 cancels, detaches the overlay and shows the result;
        // any other code, including 0 when the extra is missing, changes neither flag.
        switch (intent.getIntExtra(TextTable.resolve(-4378150339981L), 0)) {
            case 6:
                canExitOnBack = true;
                break;
            case 7:
                cancelled = true;
                removeOverlay();
                showResult();
                break;
            default:
                break;
        }

        if (audioMode == AudioManager.MODE_NORMAL) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.setRingerMode(2);
            }
        }

        PrefsManager.getInstance().getBoolean(TextTable.resolve(-4425394980237L));
        Objects.requireNonNull(ActivityTracker.track(this));
    }

    @Override
    public final void onFinished() {
        // Detaches the overlay if it is still attached and empties the process list.
        removeOverlay();
        if (processes != null) {
            processes.clear();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back does nothing until onNewIntent has set one of the flags, so the overlay run can't
        // be left half way with Back.
        if (canExitOnBack || cancelled) {
            super.onBackPressed();
        }
    }

    /**
     * Repeated calls do nothing once overlay is null, and removeView runs only when addView had
     * succeeded.
     */
    public final void removeOverlay() {
        if (overlay != null) {
            if (overlay.shown) {
                overlay.windowManager.removeView(overlay.overlayView);
                overlay.shown = false;
            }
            overlay = null;
        }
    }

    @Override
    public final AdConfig createAdHolder() {
        return AdManager.getConfig(TextTable.resolve(-5030985368973L));
    }

    public final void showResult() {
        titleView.setText(getResources().getString(R.string.phone_boost));
        statusView.setText(getResources().getString(R.string.congratulation));

        // formatMemory is called once for the numeric value, inserted through the resolved format
        // string, and again for the unit.
        resultText.setText(String.format(Locale.getDefault(), TextTable.resolve(-4751812494733L), FormatUtils.formatMemory(freedMemory).value));
        unitText.setText((String) FormatUtils.formatMemory(freedMemory).unit);
        descText.setText(getResources().getString(R.string.memory_freed_up));

        resultView.setVisibility(View.VISIBLE);
    }

    /**
     * Message 0 arms the handler and queues message 2 at once. Message 2 calls update only when
     * armed and an animation exists, so a 2 arriving before 0 is ignored; 2 is not re-sent, so
     * each update needs its own message.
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
                    BoostAnimation anim = boostAnimation;
                    if (anim != null && ready) {
                        anim.update();
                    }
                default:
            }
        }
    }
}
