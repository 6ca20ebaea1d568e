/*
 * Writes every change of the ultra boost switch to the shared AppPrefs store at once;
 * AppPrefs.isForceBoostEnabled reads the same value.
 */
package listener;

import com.daldalia.gamebooster.activity.SettingsActivity;
import com.suke.widget.SwitchButton;

import prefs.AppPrefs;

/**
 * Saves the ultra boost switch under the key AppPrefs.isUltraBoostEnabled reads.
 */
public final class UltraBoostCheckListener implements SwitchButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public UltraBoostCheckListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        // Until this switch is first changed, AppPrefs.isUltraBoostEnabled reads its default of
        // false.
        AppPrefs.getInstance(activity).store.encode(AppPrefs.KEY_ULTRA_BOOST, isChecked);
    }
}
