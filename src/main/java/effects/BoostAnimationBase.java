/*
 * Base for boost animations: attach empties the container before a subclass adds its views, start
 * begins the run, and the end is reported through listener, which the caller sets.
 */
package effects;

import android.view.ViewGroup;

/**
 * A boost animation shown inside a container; calls listener.onAnimationEnd() on the main thread
 * when it is done.
 */
public abstract class BoostAnimationBase {
    public Listener listener;

    public void attach(ViewGroup container) {
        container.removeAllViews();
    }

    public abstract void start();

    /**
     * Advances the animation by one step; nothing by default.
     */
    public void update() {
    }

    public interface Listener {
        void onAnimationEnd();
    }
}
