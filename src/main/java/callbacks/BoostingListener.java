/*
 * Runs when the boosting animation ends: fills the boosting screen's result views, starts the
 * shared result screen with the same text, and closes the boosting screen.
 */
package callbacks;

import android.view.View;

import app.text.TextTable;
import app.util.FormatUtils;

import com.daldalia.gamebooster.activity.CommonResultActivity;
import com.daldalia.gamebooster.activity.boost.BoostingActivity;
import com.iboost.gamebooster.R;

import effects.BoostAnimationBase;

/**
 * Shows the boosting screen's result when its animation ends and hands on to the result screen.
 */
public final class BoostingListener implements BoostAnimationBase.Listener {
    public final BoostingActivity activity;

    public BoostingListener(BoostingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd() {
        activity.statusView.setText(activity.getResources().getString(R.string.congratulation));
        // Freed bytes take priority when known: 52428800 shows as "50.0 MB". With 0 bytes, the
        // boost percentage is shown instead, for example "35%".
        String desc = activity.freedSize > 0 ? FormatUtils.formatSize(activity.freedSize) : activity.boostPercent + "%";
        activity.descView.setText(desc);
        activity.animHolder.setVisibility(View.GONE);
        activity.resultView.setVisibility(View.VISIBLE);
        CommonResultActivity.startSimple(activity.activity, TextTable.resolve(-8647347832205L), desc);
        activity.finish();
    }
}
