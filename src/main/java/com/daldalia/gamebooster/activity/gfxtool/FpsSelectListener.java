/*
 * Saves the chosen FPS spinner position asynchronously to PrefsManager under a resolved key, which
 * GFXToolActivity reads back when it restores the spinner.
 */
package com.daldalia.gamebooster.activity.gfxtool;

import android.view.View;
import android.widget.AdapterView;

import app.boost.PrefsManager;
import app.text.TextTable;

public final class FpsSelectListener implements AdapterView.OnItemSelectedListener {
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The stored value is the spinner position, not a frame rate.
        PrefsManager.getInstance().putIntAsync(TextTable.resolve(-13414761530765L), position);
    }
}
