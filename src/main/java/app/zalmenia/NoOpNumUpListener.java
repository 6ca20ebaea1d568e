package app.zalmenia;

import com.library.widget.NumUpTextView;

/**
 * Both callbacks are empty, so the counting animation triggers no side effects.
 */
public final class NoOpNumUpListener implements NumUpTextView.Listener {
    public NoOpNumUpListener() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onEnd() {
    }
}
