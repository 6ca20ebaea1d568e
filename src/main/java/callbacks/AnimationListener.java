/*
 * Runs when the boost animation of BoostAccessibilityActivity finishes and drives that screen's
 * last two steps, in order: removing the overlay, then showing the result.
 */
package callbacks;

import com.daldalia.gamebooster.activity.boost.BoostAccessibilityActivity;

import effects.BoostAnimationBase;

/**
 * Ends the force-stop overlay and shows the freed memory once the boost animation is done.
 */
public final class AnimationListener implements BoostAnimationBase.Listener {
    public final BoostAccessibilityActivity activity;

    public AnimationListener(BoostAccessibilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd() {
        activity.removeOverlay();
        activity.showResult();
    }
}
