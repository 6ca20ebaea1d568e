/*
 * For windows with a translucent status bar, adds a hidden full-width view at the top of the decor
 * view, sized to the status bar height. enabled records whether the view was added; when it is
 * false, tintView stays null and nothing is added.
 */
package app.boost;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Status-bar tint: when the window draws under a translucent status bar, a view of the status
 * bar's height is put at the top of the decor view (hidden until the screen shows it).
 */
public class StatusBar {
    public final boolean enabled;
    public View tintView;

    public StatusBar(Activity activity) {
        enabled = (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        if (enabled) {
            // The height comes from the platform dimen status_bar_height. If that resource is
            // missing, id is 0 and the view gets a height of zero.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            tintView = new View(activity);
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
            params.gravity = Gravity.TOP;
            tintView.setLayoutParams(params);
            tintView.setVisibility(View.GONE);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(tintView);
        }
    }
}
