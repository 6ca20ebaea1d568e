// STAND-IN for the NumUpTextView of com.library.widget (not served): a TextView that counts its
// number up (or down) to a target over a duration and tells its listener when it starts and ends.
package com.library.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class NumUpTextView extends TextView {
    public interface AnimEndListener {
        void onAnimStart();

        void onAnimEnd();
    }

    private AnimEndListener listener;
    private ValueAnimator animator;

    public NumUpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The listener in place when the count starts or ends is the one told. */
    public void setAnimEndListener(AnimEndListener listener) {
        this.listener = listener;
    }

    /** Counts from the number shown to target; a count still running is stopped without an end call. */
    public void animateTo(int target, long durationMs) {
        cancel();
        int from;
        try {
            from = Integer.parseInt(getText().toString().trim());
        } catch (NumberFormatException e) {
            from = 0;
        }
        final ValueAnimator counter = ValueAnimator.ofInt(from, target);
        counter.setDuration(durationMs);
        counter.setInterpolator(new LinearInterpolator());
        counter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        counter.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) listener.onAnimStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == counter) animator = null;
                if (listener != null) listener.onAnimEnd();
            }
        });
        animator = counter;
        counter.start();
    }

    /** Stops the count where it is; the listener is not told. */
    public void cancel() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.removeAllListeners();
            running.cancel();
        }
    }
}
