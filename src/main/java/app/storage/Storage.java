/*
 * Ties a screen's context to the WebView timers used by ads. resume creates a throwaway WebView to
 * restart the timers, which are shared by every WebView in the process. After release drops the
 * context, resume does nothing.
 */
package app.storage;

import android.content.Context;
import android.webkit.WebView;

/**
 * A screen's hold on the ad resources: resume restarts the WebView timers that ads run on,
 * release lets go of the context.
 */
public class Storage {
    public Context context;

    public Storage(Context context) {
        this.context = context;
    }

    public void resume() {
        if (context == null) return;
        try {
            new WebView(context).resumeTimers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        context = null;
    }
}
