/*
 * Shows the GFX boosting screen and opens the shared result screen after a random 4 to 5 second
 * delay, then finishes. Back presses are ignored, so the delayed runnable is the only way this
 * screen closes itself.
 */
package com.daldalia.gamebooster.activity.gfxtool;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.iboost.gamebooster.R;
import com.daldalia.gamebooster.activity.CommonResultActivity;

import ads.AdConfig;
import ads.AdManager;
import app.ui.AdActivity;
import app.storage.Storage;
import app.text.TextTable;
import app.util.FormatUtils;

public class GFXBoostingActivity extends AdActivity {
    @Override
    public final AdConfig createAdHolder() {
        return AdManager.getAdConfig(TextTable.resolve(-13315977282957L));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gfx_boost);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.gfx_tool);
        // Show the result screen after a random 4-5 second delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                GFXBoostingActivity gfxBoostingActivity = GFXBoostingActivity.this;
                // activity is a field inherited from AdActivity, and both result arguments are
                // resolved TextTable keys.
                CommonResultActivity.startSimple(gfxBoostingActivity.activity, TextTable.resolve(-13247257806221L), TextTable.resolve(-13311682315661L));
                GFXBoostingActivity.this.finish();
            }
        }, FormatUtils.randomInRange(4000, 5000));
    }

    @Override
    public final void onResume() {
        Storage adStorage;
        super.onResume();
        // storage is inherited from the base class and may be null, so it is resumed only when
        // present.
        adStorage = this.storage;
        if (adStorage != null) {
            adStorage.resume();
        }
    }

    /**
     * Left empty so back cannot interrupt the timed boosting screen.
     */
    @Override
    public final void onBackPressed() {
    }
}
