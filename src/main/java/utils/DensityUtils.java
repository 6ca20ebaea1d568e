/*
 * Multiplies dp by the display density and rounds: 16 dp at density 2.625 gives 42 px.
 */
package utils;

import android.content.Context;

/** dp to pixel conversion. */
public final class DensityUtils {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
