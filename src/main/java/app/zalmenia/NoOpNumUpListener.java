/*
 * Listener for NumUpTextView animations whose start and end callbacks both do nothing.
 */
package app.zalmenia;

import com.library.widget.NumUpTextView;

public final class NoOpNumUpListener implements NumUpTextView.AnimEndListener {
    public NoOpNumUpListener() {
    }

    @Override
    public final void onAnimStart() {
    }

    @Override
    public final void onAnimEnd() {
    }
}
