/*
 * Holds the views of a boost screen. After inflation it finds two icons and a percent label, loads
 * a bundled condensed font for the label, and finds the container that shows app icons.
 * setAppIconList fills that container with one image per drawable, while the duration and listener
 * setters only store values for other code to read. The animatorSet field, when something has set
 * it, is cancelled and stripped of listeners when the view leaves the window.
 */
package com.mirilio.boost;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import utils.DensityUtils;

import com.iboost.gamebooster.R;

import java.util.ArrayList;
import java.util.List;

public class BoostView extends PercentRelativeLayout {
    public long duration;

    public BoostListener animatorListener;

    public Context context;

    public ImageView outerIcon;
    public ImageView innerIcon;
    public TextView percentText;
    public ViewGroup appListContainer;

    public AnimatorSet animatorSet;

    /**
     * Raw list of the ImageViews built by setAppIconList, kept in the same order as the drawables
     * passed in, while the container holds them reversed.
     */
    public ArrayList appIconViews = new ArrayList<>();

    public BoostView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // animatorSet is null until something assigns it; removing the listeners after the cancel
        // drops the references the set holds to them.
        if (null != animatorSet) {
            animatorSet.cancel();
            animatorSet.removeAllListeners();
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        outerIcon = findViewById(R.id.iv_outer);
        innerIcon = findViewById(R.id.iv_inner);
        percentText = findViewById(R.id.tv_percent);

        // If the font asset is missing or fails to load, the exception is swallowed and the label
        // keeps its default typeface.
        try {
            percentText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DINCondensedBold.ttf"));
        } catch (Exception e) {
        }

        appListContainer = findViewById(R.id.cleaning_app_list);
    }

    public void setAppIconList(List<Drawable> appIconList) {
        // A null or empty list returns before anything is cleared, so the icons shown before stay
        // in place.
        if (null == appIconList || appIconList.isEmpty()) return;
        appIconViews.clear();
        appListContainer.removeAllViews();
        // 47dp converted to pixels for the current density, used for both width and height of
        // every icon.
        int iconSize = DensityUtils.dpToPx(getContext(), 47);
        for (int i = 0; i < appIconList.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconSize, iconSize);
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            imageView.setLayoutParams(layoutParams);
            imageView.setImageDrawable(appIconList.get(i));
            // Inserting at index 0 reverses the order in the container: for drawables A, B, C the
            // children end up C, B, A, while appIconViews holds A, B, C.
            appListContainer.addView(imageView, 0);
            appIconViews.add(imageView);
        }
    }

    public void setAnimatorListener(BoostListener mAnimatorListener) {
        this.animatorListener = mAnimatorListener;
    }

    public void setDuration(long mDuration) {
        this.duration = mDuration;
    }

    /**
     * Declares no methods; a listener passed to setAnimatorListener is only stored in
     * animatorListener.
     */
    public interface BoostListener {
    }
}
