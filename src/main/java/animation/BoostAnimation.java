/*
 * Builds the boost screen animation. attach inflates a BoostView into the container and fills its
 * icon row with one generic drawable per app. start plays two counter-rotating rings together with
 * a percentage count, and update removes the last icon. attach must run before start and update,
 * because both read boostView. When the count ends normally, the rings are stopped and the
 * listener inherited from BoostAnimationBase is told.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.iboost.gamebooster.R;
import com.mirilio.boost.BoostView;

import effects.BoostAnimationBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Rotating rings and a percentage counting to 100, with one placeholder icon per app that update()
 * takes away.
 */
public class BoostAnimation extends BoostAnimationBase {
    public final Context context;
    public final int iconCount;
    public BoostView boostView;
    /**
     * Set by a cancel or by the first normal end, so onAnimationEnd never reports twice and never
     * reports after a cancel.
     */
    public boolean done;

    public BoostAnimation(Context context, long amount, int iconCount) {
        this.context = context;
        this.iconCount = iconCount;
    }

    @Override
    public void attach(ViewGroup container) {
        super.attach(container);
        boostView = (BoostView) LayoutInflater.from(context).inflate(R.layout.layout_boost_animation, container, false);
        container.addView(boostView);
        if (iconCount > 0) {
            List<Drawable> icons = new ArrayList<>();
            for (int i = 0; i < iconCount; i++) {
                // Every slot gets the same placeholder drawable, because only the count matters:
                // update removes one per call.
                icons.add(ContextCompat.getDrawable(context, R.drawable.ic_android_green));
            }
            boostView.setAppIconList(icons);
        }
    }

    @Override
    public void start() {
        ObjectAnimator outer = ObjectAnimator.ofFloat(boostView.outerIcon, View.ROTATION, 0f, 360f);
        ObjectAnimator inner = ObjectAnimator.ofFloat(boostView.innerIcon, View.ROTATION, 0f, -360f);
        for (ObjectAnimator ring : new ObjectAnimator[]{outer, inner}) {
            ring.setDuration(1000);
            ring.setRepeatCount(ValueAnimator.INFINITE);
            ring.setInterpolator(new LinearInterpolator());
        }
        ValueAnimator percent = ValueAnimator.ofInt(0, 100);
        // The duration grows with the icon count at 1200 ms per icon, with a floor of 2500 ms. For
        // example, 3 icons give 3600 ms, and 1 icon gives max(2500, 1200) = 2500 ms.
        percent.setDuration(Math.max(2500, 1200L * iconCount));
        percent.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                boostView.percentText.setText(animation.getAnimatedValue() + "%");
            }
        });
        percent.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                done = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancel (the view left its window) ends nothing.
                if (done) {
                    return;
                }
                done = true;
                // The rings repeat forever, so cancelling the set is what stops them. done is
                // already true, so any end callback this cancel triggers returns early.
                boostView.animatorSet.cancel();
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.playTogether(outer, inner, percent);
        boostView.animatorSet = set;
        set.start();
    }

    @Override
    public void update() {
        // Pops the last icon view from the list and removes it from its container; once no icons
        // are left, the call does nothing.
        List views = boostView.appIconViews;
        if (!views.isEmpty()) {
            boostView.appListContainer.removeView((View) views.remove(views.size() - 1));
        }
    }
}
