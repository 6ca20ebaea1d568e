package app.host;

import android.view.View;

import app.animation.FadeHost;

/**
 * A FadeHost whose screen indicator FadeListener shows when the fade begins.
 */
public class HostScreen implements FadeHost {
    public final Screen screen;

    public HostScreen(Screen screen) {
        this.screen = screen;
    }

    public static class Screen {
        public View indicator;
    }
}
