/*
 * Passes zero icons to BoostAnimation, so no icon row is filled and the count runs for the 2500 ms
 * floor.
 */
package animation;

import android.content.Context;

/**
 * The boost animation without app icons.
 */
public final class SimpleBoostAnimation extends BoostAnimation {
    public SimpleBoostAnimation(Context context) {
        super(context, 0, 0);
    }
}
