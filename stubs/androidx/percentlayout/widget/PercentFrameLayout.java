// STAND-IN for androidx.percentlayout (not served): a plain FrameLayout; percent attributes
// are not read, so layouts use ordinary sizes.
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Percent attributes are ignored here, unlike androidx.percentlayout.
 */
public class PercentFrameLayout extends FrameLayout {
    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
