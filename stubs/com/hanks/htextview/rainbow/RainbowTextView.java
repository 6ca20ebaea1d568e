// STAND-IN for HTextView's RainbowTextView (com.hanks.htextview, not served): a TextView
// whose text is painted with a rainbow gradient across its width.
package com.hanks.htextview.rainbow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class RainbowTextView extends TextView {
    private static final int[] COLORS = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA};

    public RainbowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient stays still here, while HTextView's RainbowTextView shifts it over time.
        getPaint().setShader(w > 0 ? new LinearGradient(0, 0, w, 0, COLORS, null, Shader.TileMode.CLAMP) : null);
    }
}
