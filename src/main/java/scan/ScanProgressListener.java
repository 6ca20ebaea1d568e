/*
 * On every animation frame, turns the progress value into a level-list level for the Wi-Fi icon.
 */
package scan;

import android.animation.ValueAnimator;

import com.mirilio.wifi.view.WifiScanningView;

/**
 * Fills the bars of the Wi-Fi icon with the scan progress: 0..100 maps to levels 0..4.
 */
public final class ScanProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final WifiScanningView view;

    public ScanProgressListener(WifiScanningView scanningView) {
        this.view = scanningView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (view.wifiIcon != null) {
            // Division by 25 and then truncation: 60 gives 2.4, so level 2, and only 100 reaches
            // 4. The animated value must be a Float, or the cast throws.
            view.wifiIcon.setImageLevel((int) ((Float) animation.getAnimatedValue() / 25));
        }
    }
}
