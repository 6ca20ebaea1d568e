/*
 * Holds the window manager, an overlay view and whether that view is shown, so a cleaner screen
 * can be added as a window.
 */
package app.accessibility.cleaner;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public final class OverlayHolder {
    public View overlayView;
    public final WindowManager windowManager;
    public boolean shown = false;

    public OverlayHolder(Context context) {
        this.windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
    }
}
