/*
 * Runs a continuous scanning animation: two ring images spin in opposite directions while a 0 to
 * 100 value loops for a progress listener. After inflation it waits for the first global layout,
 * then builds one AnimatorSet that starts all three animators together after 300ms. Detaching the
 * view cancels the set and drops its listeners.
 */
package com.mirilio.wifi.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.percentlayout.widget.PercentFrameLayout;

import com.iboost.gamebooster.R;

import scan.ScanProgressListener;

public class WifiScanningView extends PercentFrameLayout {

    public ImageView outerIcon;
    public ImageView innerIcon;
    public ImageView wifiIcon;

    public AnimatorSet animatorSet;

    public WifiScanningView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // animatorSet stays null if the view is detached before its first layout, so this check is
        // needed.
        if (null != animatorSet) {
            animatorSet.cancel();
            animatorSet.removeAllListeners();
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        outerIcon = findViewById(R.id.iv_outer);
        innerIcon = findViewById(R.id.iv_inner);
        wifiIcon = findViewById(R.id.iv_wifi);

        // Deferring to the first layout pass runs the setup once the views are laid out; the
        // listener removes itself at once, so the set is built only one time.
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ObjectAnimator objectAnimatorOuter = ObjectAnimator.ofFloat(outerIcon, "rotation", 0, 360);
                // The outer ring turns clockwise once every 10 seconds; the inner ring turns the
                // other way once every 2 seconds, five times as fast.
                objectAnimatorOuter.setDuration(10000);
                objectAnimatorOuter.setRepeatCount(ValueAnimator.INFINITE);
                objectAnimatorOuter.setRepeatMode(ValueAnimator.RESTART);

                ObjectAnimator objectAnimatorInner = ObjectAnimator.ofFloat(innerIcon, "rotation", 0, -360);
                objectAnimatorInner.setDuration(2000);
                objectAnimatorInner.setRepeatCount(ValueAnimator.INFINITE);
                objectAnimatorInner.setRepeatMode(ValueAnimator.RESTART);

                // Loops from 0 to 100 every 2 seconds, in step with the inner ring, and each
                // frame's value goes to a ScanProgressListener built with this view.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100);
                valueAnimator.setRepeatMode(ValueAnimator.RESTART);
                valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                valueAnimator.setDuration(2000);

                valueAnimator.addUpdateListener(new ScanProgressListener(WifiScanningView.this));

                animatorSet = new AnimatorSet();
                // An interpolator set on an AnimatorSet is passed to each child, so all three
                // animators advance at a constant rate.
                animatorSet.setInterpolator(new LinearInterpolator());
                animatorSet.play(objectAnimatorOuter)
                        .with(objectAnimatorInner)
                        .with(valueAnimator);
                animatorSet.setStartDelay(300);
                animatorSet.start();

            }
        });
    }
}
