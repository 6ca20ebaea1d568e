package app.anim;

import android.animation.AnimatorListenerAdapter;

/**
 * Listener CommonResultActivity adds to its result animation; it holds nothing and acts on no event.
 */
public final class ResultAnimatorListener extends AnimatorListenerAdapter {
}
