/*
 * Saves the chosen graphics spinner position asynchronously to PrefsManager under a resolved key,
 * which GFXToolActivity reads back when it restores the spinner.
 */
package com.daldalia.gamebooster.activity.gfxtool;

import android.view.View;
import android.widget.AdapterView;

import app.boost.PrefsManager;
import app.text.TextTable;

public final class GraphicsSelectListener implements AdapterView.OnItemSelectedListener {
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The position index itself is what gets stored, so reordering the spinner items changes
        // what saved values mean.
        PrefsManager.getInstance().putIntAsync(TextTable.resolve(-13449121269133L), position);
    }
}
