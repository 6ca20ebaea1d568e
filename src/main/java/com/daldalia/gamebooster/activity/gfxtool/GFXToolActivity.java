/*
 * Lets the user pick resolution, FPS and graphics levels from three spinners, each restored from
 * and saved to PrefsManager as a position index. Each spinner's listener writes the new position
 * asynchronously under its own key. The apply button opens GFXBoostingActivity and closes this
 * screen.
 */
package com.daldalia.gamebooster.activity.gfxtool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import com.iboost.gamebooster.R;

import ads.AdConfig;
import ads.AdManager;
import app.ui.AdActivity;
import app.boost.PrefsManager;
import app.text.TextTable;

public class GFXToolActivity extends AdActivity implements View.OnClickListener {
    public Button applyButton;
    public Spinner fpsSpinner;
    public Spinner graphicsSpinner;
    public Spinner resolutionSpinner;

    @Override
    public final AdConfig createAdHolder() {
        return AdManager.getAdConfig(TextTable.resolve(-13659574666637L));
    }

    @Override
    public void onClick(View view) {
        // Only the apply button is handled, although this activity is the click listener for any
        // view it is registered on.
        if (view.getId() == R.id.btn_apply) {
            Intent intent = new Intent(this, GFXBoostingActivity.class);
            // FLAG_ACTIVITY_REORDER_TO_FRONT
            intent.addFlags(131072);
            startActivity(intent);
            // Finishing here means returning from the boosting screen does not land back on these
            // settings.
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gfx_normal);
        setTitle(R.string.gfx_tool);
        this.applyButton = findViewById(R.id.btn_apply);
        this.resolutionSpinner = findViewById(R.id.spinnerResolution);
        this.fpsSpinner = findViewById(R.id.spinnerFps);
        this.graphicsSpinner = findViewById(R.id.spinnerGraphics);
        this.applyButton.setOnClickListener(this);
        // Each read key must match the key its listener writes, or a saved choice will not come
        // back; 0, the first item, is used when nothing is stored.
        this.resolutionSpinner.setSelection(PrefsManager.getInstance().getInt(TextTable.resolve(-13504955843981L), 0));
        this.fpsSpinner.setSelection(PrefsManager.getInstance().getInt(TextTable.resolve(-13569380353421L), 0));
        this.graphicsSpinner.setSelection(PrefsManager.getInstance().getInt(TextTable.resolve(-13603740091789L), 0));
        // Listeners are attached after the saved positions are restored, so the restore calls
        // above run before any listener exists.
        this.resolutionSpinner.setOnItemSelectedListener(new ResolutionSelectListener());
        this.fpsSpinner.setOnItemSelectedListener(new FpsSelectListener());
        this.graphicsSpinner.setOnItemSelectedListener(new GraphicsSelectListener());
        showAd();
    }
}
