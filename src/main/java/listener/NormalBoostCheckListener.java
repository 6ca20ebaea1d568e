package listener;

import com.daldalia.gamebooster.activity.SettingsActivity;
import com.suke.widget.SwitchButton;

import prefs.AppPrefs;

/**
 * Saves the normal boost switch under the key AppPrefs.isNormalBoostEnabled reads.
 */
public final class NormalBoostCheckListener implements SwitchButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public NormalBoostCheckListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        // Until this switch is first changed, AppPrefs.isNormalBoostEnabled reads its default of
        // true, so the key is absent rather than false.
        AppPrefs.getInstance(activity).store.encode(AppPrefs.KEY_NORMAL_BOOST, isChecked);
    }
}
