// STAND-IN for the SwitchButton of com.suke.widget (not served): an on/off switch drawn
// as a track with a round thumb; a tap toggles it, and every change of state, from a tap or from
// setChecked, is reported to the listener.
package com.suke.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public class SwitchButton extends View implements Checkable {
    public interface OnCheckedChangeListener {
        /**
         * Gets only the new state here, while the library's listener also receives the
         * SwitchButton.
         */
        void onCheckedChanged(boolean isChecked);
    }

    private static final int ON_COLOR = Color.rgb(0x4C, 0xAF, 0x50);
    private static final int OFF_COLOR = Color.rgb(0xBD, 0xBD, 0xBD);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) return;
        this.checked = checked;
        // Redraws at once, with none of the library's thumb animation.
        invalidate();
        if (listener != null) listener.onCheckedChanged(checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = Math.min(w / 2f, h / 2f);
        float cy = getPaddingTop() + h / 2f;
        track.set(getPaddingLeft(), cy - r, getPaddingLeft() + w, cy + r);
        // Fixed colours are used because the library's colour attributes are not read here.
        paint.setColor(checked ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        float cx = checked ? track.right - r : track.left + r;
        canvas.drawCircle(cx, cy, r * 0.8f, paint);
    }
}
