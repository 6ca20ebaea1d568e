// STAND-IN for ArcProgressStackView (devlight.io.library, not served): one ring per model, drawn
// from the outside in. Each ring shows its background colour all round and its progress (0-100)
// from the top, clockwise, in its progress colour, with the title and value written along it.
// The public one-letter fields are the ones MainActivity drives the progress animation with:
// v (animate), h (the 0..1 animator), i (its extra listener, none here), F (touched ring, unused),
// l (duration), k (interpolator).
package devlight.io.library;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;

public class ArcProgressStackView extends View {
    /** One ring: its title, progress in percent, colours and the text shown after the title. */
    public static class e_2 {
        private final String title;
        private final float progress;
        private final int bgColor;
        private final int progressColor;
        private final String valueText;

        public e_2(String title, float progress, int bgColor, int progressColor) {
            this(title, progress, bgColor, progressColor, null);
        }

        public e_2(String title, float progress, int bgColor, int progressColor, String valueText) {
            this.title = title;
            this.progress = progress;
            this.bgColor = bgColor;
            this.progressColor = progressColor;
            this.valueText = valueText;
        }
    }

    public boolean v = true;
    public ValueAnimator h;
    public Animator.AnimatorListener i;
    public int F = -2;
    public long l = 350L;
    public TimeInterpolator k = new AccelerateDecelerateInterpolator();

    private final ArrayList<e_2> models = new ArrayList<>();
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path textPath = new Path();
    /** Share of each ring's progress drawn; the animator moves it from 0 to 1. */
    private float fraction = 1f;

    public ArcProgressStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        h = ValueAnimator.ofFloat(0f, 1f);
        h.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setAnimationDuration(long duration) {
        l = duration;
    }

    public void setModels(ArrayList<e_2> list) {
        models.clear();
        models.addAll(list);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = models.size();
        if (count == 0) return;
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float ht = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w, ht) / 2f;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + ht / 2f;
        // The rings fill the outer 80 % of the radius; each stroke takes 80 % of its ring's step.
        float step = radius * 0.8f / count;
        float stroke = step * 0.8f;
        arcPaint.setStrokeWidth(stroke);
        textPaint.setTextSize(stroke * 0.5f);
        for (int n = 0; n < count; n++) {
            e_2 model = models.get(n);
            float r = radius - stroke / 2f - n * step;
            oval.set(cx - r, cy - r, cx + r, cy + r);
            arcPaint.setColor(model.bgColor);
            canvas.drawArc(oval, 0f, 360f, false, arcPaint);
            float percent = Math.max(0f, Math.min(100f, model.progress));
            float sweep = 360f * percent / 100f * fraction;
            if (sweep > 0f) {
                arcPaint.setColor(model.progressColor);
                canvas.drawArc(oval, -90f, sweep, false, arcPaint);
            }
            String label = (model.title == null ? "" : model.title) + "  "
                    + (model.valueText != null ? model.valueText : (int) model.progress + "%");
            textPath.reset();
            textPath.addArc(oval, -90f, 359f);
            canvas.drawTextOnPath(label, textPath, stroke * 0.3f, textPaint.getTextSize() / 3f, textPaint);
        }
    }
}
