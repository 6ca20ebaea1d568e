/*
 * Writes every change of the RAM boost switch to the shared AppPrefs store at once, with no
 * batching and nothing read back.
 */
package listener;

import app.text.TextTable;

import com.daldalia.gamebooster.activity.SettingsActivity;
import com.suke.widget.SwitchButton;

import prefs.AppPrefs;

/**
 * Saves the RAM boost switch under the key SettingsActivity restores it from.
 */
public final class RamBoostCheckListener implements SwitchButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public RamBoostCheckListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        // This key is also the one AppPrefs.isKillAppsEnabled reads, with a default of true.
        AppPrefs.getInstance(activity).store.encode(TextTable.resolve(-27850146612621L), isChecked);
    }
}
