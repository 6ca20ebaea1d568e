/*
 * Text view that sets a medium-weight sans-serif typeface when it is constructed.
 */
package com.mirilio.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RobotoMediumTextView extends AppCompatTextView {

    public RobotoMediumTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RobotoMediumTextView(Context context, AttributeSet attrs,
                                int defStyle) {
        // defStyle is not forwarded; 0 is always passed as the default style attribute.
        super(context, attrs, 0);
        // sans-serif-medium is requested only on API 21 and later; older devices get the regular
        // sans-serif face.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        } else {
            setTypeface(Typeface.SANS_SERIF);
        }
    }

}
