// STAND-IN for androidx.percentlayout (not served): a plain RelativeLayout; percent attributes
// are not read, so layouts use ordinary sizes.
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Percent attributes are ignored here, unlike androidx.percentlayout.
 */
public class PercentRelativeLayout extends RelativeLayout {
    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
