/*
 * Title bar that, once inflated, finds its title label and makes its back area finish the hosting
 * Activity when clicked.
 */
package com.mirilio.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iboost.gamebooster.R;

public class CustomTitleView extends LinearLayout implements View.OnClickListener {

    public TextView titleView;

    public CustomTitleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * titleView is null until inflation finishes, so a title set before then is dropped.
     */
    public void setTitle(String title){
        if(null != titleView){
            titleView.setText(title);
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if(id == R.id.layout_back){
            // Finishes only when the context is itself an Activity; with a wrapped context the
            // click has no effect.
            if(getContext() instanceof Activity){
                ((Activity) getContext()).finish();
            }
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain layout_back; otherwise findViewById returns null and this call
        // throws.
        findViewById(R.id.layout_back).setOnClickListener(this);
        titleView = findViewById(R.id.tv_title);
    }
}
