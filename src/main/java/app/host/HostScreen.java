/*
 * Wraps a view as the indicator of a nested Screen, which FadeListener reaches through this
 * FadeHost.
 */
package app.host;

import android.view.View;

import app.animation.FadeHost;

/**
 * A FadeHost whose screen indicator FadeListener shows when the fade begins.
 */
public class HostScreen implements FadeHost {
    public final Screen screen = new Screen();

    public HostScreen(View indicator) {
        screen.indicator = indicator;
    }

    public static class Screen {
        public View indicator;
    }
}
