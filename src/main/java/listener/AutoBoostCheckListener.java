/*
 * Writes every change of the auto boost switch to the shared AppPrefs store at once, with no
 * batching and nothing read back.
 */
package listener;

import app.text.TextTable;

import com.daldalia.gamebooster.activity.SettingsActivity;
import com.suke.widget.SwitchButton;

import prefs.AppPrefs;

/**
 * Saves the auto boost switch under the key SettingsActivity restores it from.
 */
public final class AutoBoostCheckListener implements SwitchButton.OnCheckedChangeListener {
    public final SettingsActivity activity;

    public AutoBoostCheckListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        // The TextTable key must stay the one SettingsActivity restores the switch from.
        AppPrefs.getInstance(activity).store.encode(TextTable.resolve(-27081347466637L), isChecked);
    }
}
