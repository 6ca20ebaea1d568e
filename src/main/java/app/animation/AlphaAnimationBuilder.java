/*
 * Fluent step of a fade: collects one alpha ObjectAnimator per view for the FadeAnimation that
 * owns it, and starting hands control back to that owner, which plays every builder's animators.
 */
package app.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;

public final class AlphaAnimationBuilder {
    public final ArrayList animators = new ArrayList();
    public final FadeAnimation holder;
    public final View[] views;

    public AlphaAnimationBuilder(FadeAnimation holder, View... views) {
        this.holder = holder;
        this.views = views;
    }

    /**
     * Each call adds another animator per view; two views and two calls give four animators, all
     * played at once.
     */
    public final AlphaAnimationBuilder animateAlpha(float... values) {
        for (View view : this.views) {
            this.animators.add(ObjectAnimator.ofFloat(view, "alpha", values));
        }
        return this;
    }

    public final FadeAnimation startAnimation() {
        this.holder.start();
        return this.holder;
    }
}
