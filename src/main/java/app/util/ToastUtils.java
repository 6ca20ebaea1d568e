/*
 * Shows a short toast. As with any toast, it must be called on a thread with a Looper, normally
 * the main thread.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public final class ToastUtils {
    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
