// STAND-IN for ArcProgressStackView (devlight.io.library, not served): one ring per model, drawn
// from the outside in. Each ring shows its background colour all round and its progress (0-100)
// from the top, clockwise, in its progress colour, with the title and value written along it.
// The public fields are the ones MainActivity drives the progress animation with: isAnimated,
// progressAnimator (the 0..1 animator), animatorListener (its extra listener, none here),
// actionMoveModelIndex (touched ring, unused), animationDuration and interpolator.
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
    public static class Model {
        private final String title;
        private final float progress;
        private final int bgColor;
        private final int progressColor;
        private final String valueText;

        public Model(String title, float progress, int bgColor, int progressColor) {
            this(title, progress, bgColor, progressColor, null);
        }

        public Model(String title, float progress, int bgColor, int progressColor, String valueText) {
            this.title = title;
            this.progress = progress;
            this.bgColor = bgColor;
            this.progressColor = progressColor;
            this.valueText = valueText;
        }
    }

    /**
     * The drawing code here reads none of these fields, while the library runs its progress
     * animation with them.
     */
    public boolean isAnimated = true;
    public ValueAnimator progressAnimator;
    public Animator.AnimatorListener animatorListener;
    public int actionMoveModelIndex = -2;
    public long animationDuration = 350L;
    public TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();

    private final ArrayList<Model> models = new ArrayList<>();
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path textPath = new Path();
    /** Share of each ring's progress drawn; the animator moves it from 0 to 1. */
    private float fraction = 1f;

    public ArcProgressStackView(Context context, AttributeSet attrs) {
        // XML attributes are ignored here, unlike the library, whose apsv_ attributes set the
        // start angle, sweep, shadows and more.
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        progressAnimator = ValueAnimator.ofFloat(0f, 1f);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setAnimationDuration(long duration) {
        // Only stored here, so the animator keeps its own duration, while the library applies the
        // value to its animation.
        animationDuration = duration;
    }

    public void setModels(ArrayList<Model> list) {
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
            Model model = models.get(n);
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
