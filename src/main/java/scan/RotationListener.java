/*
 * Chains the rows of the scan. Each row's rotation ends here: its icon is reset,
 * container.currentIndex moves on, and the next row slides in. Once the index passes 6,
 * WifiScanActivity is told the scan is finished. The container's index is the only state shared
 * between rows.
 */
package scan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.daldalia.gamebooster.activity.wifi.WifiScanActivity;
import com.iboost.gamebooster.R;
import com.mirilio.wifi.view.WifiScanItemContainerView;

/**
 * Ends one row of the Wi-Fi scan: marks its icon done and slides in the next row. After the last
 * row (the speed test, which spins until the activity cancels it) the scan is finished.
 */
public final class RotationListener extends AnimatorListenerAdapter {
    public final WifiScanItemContainerView container;
    public final ImageView icon;

    public RotationListener(WifiScanItemContainerView containerView, ImageView iconView) {
        this.container = containerView;
        this.icon = iconView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Context context = container.getContext();
        // A cancel from onDetachedFromWindow also lands here; a finishing screen is left alone.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        // Resetting the rotation keeps the check icon upright, however far the spin had got.
        icon.setRotation(0);
        icon.setImageResource(R.drawable.ic_wifi_check);
        container.currentIndex++;
        // Ending row 5 makes the index 6, which still slides a row in; ending row 6 makes it 7 and
        // finishes the scan.
        if (container.currentIndex <= 6) {
            container.slideInItem(container);
        } else if (context instanceof WifiScanActivity) {
            ((WifiScanActivity) context).onScanFinished();
        }
    }
}
