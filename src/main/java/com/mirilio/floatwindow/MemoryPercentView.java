/*
 * Draws a circular memory gauge: a translucent outer disc, a second translucent disc inside it,
 * and a rounded stroke arc on the inner circle that starts at twelve o'clock and covers sweepAngle
 * degrees clockwise. Measurement makes the view square from the width spec. Layout derives the
 * centre, clamps the radius and builds both bounding rects. Drawing uses those rects, so it relies
 * on a layout pass having run first.
 */
package com.mirilio.floatwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import utils.DensityUtils;

import com.iboost.gamebooster.R;

public class MemoryPercentView extends View {

    public RectF innerRect;
    public RectF outerRect;

    public Paint progressBgPaint;
    public Paint bgPaint;
    public Paint strokePaint;

    public int centerX;
    public int centerY;

    public int radius;
    public int innerRadius;
    public int strokeWidth;

    /**
     * -90 degrees puts the arc start at the top, since Canvas angles count clockwise from three
     * o'clock.
     */
    public float startAngle = -90;
    /**
     * Degrees of the progress arc; at its default of 0 the stroke arc draws nothing.
     */
    public float sweepAngle;

    public MemoryPercentView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        strokeWidth = DensityUtils.dpToPx(getContext(), 3);
        radius = DensityUtils.dpToPx(getContext(), 48);
        // Starting value only; onLayout recomputes innerRadius as radius minus 5dp.
        innerRadius = DensityUtils.dpToPx(getContext(), 38);

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.parseColor("#60ffffff"));
        bgPaint.setStyle(Paint.Style.FILL);

        progressBgPaint = new Paint();
        progressBgPaint.setAntiAlias(true);
        progressBgPaint.setColor(Color.parseColor("#89ffffff"));
        progressBgPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(getContext().getResources().getColor(R.color.main_frame_bg));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The preferred size is the diameter, radius << 1. With radius 96px: EXACTLY 300 gives 300,
     * AT_MOST 150 gives 150, AT_MOST 400 gives 192, and UNSPECIFIED gives 192.
     */
    public final int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        } else if (mode == MeasureSpec.AT_MOST) {
            return Math.min(radius << 1, size);
        } else {
            return radius << 1;
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制圆形背景
        canvas.drawArc(outerRect, startAngle, 360, false, bgPaint);
        // With useCenter false, a full 360-degree sweep in a fill paint still yields a whole disc,
        // drawn over the middle of the outer one.
        canvas.drawArc(innerRect, startAngle, 360, false, progressBgPaint);
        canvas.drawArc(innerRect, startAngle, sweepAngle, false, strokePaint);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;
        // Keeps the outer circle inside the width. Continuing the 150px example, centerX is 75,
        // which is below 96, so radius becomes 75; the field keeps that value on later layouts.
        if (radius > centerX) {
            radius = centerX;
        }
        // At a density of 2, 5dp is 10px, so innerRadius becomes 65 and the visible ring between
        // the two discs is 10px wide.
        innerRadius = radius - DensityUtils.dpToPx(getContext(), 5);

        outerRect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        innerRect = new RectF(centerX - innerRadius, centerY - innerRadius, centerX + innerRadius, centerY + innerRadius);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec);
        // square view: both sides come from the width spec
        int height = measureSize(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }


}
