package app.animation;

import android.animation.Animator;
import android.view.View;

import app.host.HostScreen;

/**
 * Shows the host screen's indicator as soon as the fade set begins, and tells the stop listener when it ends.
 */
public final class FadeListener implements Animator.AnimatorListener {
    public final FadeAnimation animation;

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    public FadeListener(FadeAnimation animation) {
        this.animation = animation;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        FadeHost host = this.animation.host;
        // With no host the start is ignored; a non-null host must be a HostScreen or the cast
        // fails.
        if (host != null) {
            ((HostScreen) host).screen.indicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.animation.onStopListener != null) this.animation.onStopListener.onStop();
    }
}
