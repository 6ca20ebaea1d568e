/*
 * Plays the alpha fades gathered by its builders as one AnimatorSet. create makes a root animation
 * with one builder, and start on a child delegates to its parent, so the whole tree always starts
 * from the root. The root flattens every builder's animators, makes each run once, plays them
 * together under one duration and attaches a FadeListener that shows the host indicator and
 * reports the end to the stop listener.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public final class FadeAnimation {
    public ArrayList builders = new ArrayList();
    /**
     * Milliseconds set on the whole AnimatorSet, overriding each animator's own duration.
     */
    public long duration = 3000;
    public FadeHost host;
    public FadeAnimation parent = null;
    public int repeatMode = ValueAnimator.RESTART;
    /** Called when the whole set has played to its end. */
    public StopListener onStopListener;

    public interface StopListener {
        void onStop();
    }

    public static AlphaAnimationBuilder create(View... views) {
        FadeAnimation controller = new FadeAnimation();
        AlphaAnimationBuilder builder = new AlphaAnimationBuilder(controller, views);
        controller.builders.add(builder);
        return builder;
    }

    public final void start() {
        FadeAnimation parent = this.parent;
        if (parent != null) {
            parent.start();
            return;
        }
        ArrayList list = new ArrayList();
        Iterator it = this.builders.iterator();
        while (it.hasNext()) {
            list.addAll(((AlphaAnimationBuilder) it.next()).animators);
        }
        Iterator it3 = list.iterator();
        while (it3.hasNext()) {
            Animator animator = (Animator) it3.next();
            if (animator instanceof ValueAnimator) {
                ValueAnimator valueAnimator = (ValueAnimator) animator;
                // A repeat count of 0 runs each animator exactly once, so repeatMode has no
                // visible effect unless the count changes.
                valueAnimator.setRepeatCount(0);
                valueAnimator.setRepeatMode(this.repeatMode);
            }
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(list);
        set.setDuration(this.duration);
        set.setStartDelay(0);
        set.addListener(new FadeListener(this));
        set.start();
    }
}
