/*
 * Holds one banner slot's unit id, size, value and the view and container the screens share.
 * isEnabled allows showing only for a positive value, a non-empty unit id and a user who is not
 * premium.
 */
package ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import prefs.AppPrefs;

/**
 * One banner slot: its unit id and size, and the AdView that the screens share.
 */
public class AdConfig {
    public Context context;
    public String adUnitId;
    public AdSize adSize = AdSize.BANNER;
    public AdView adView;
    public ViewGroup container;
    public int value;

    public AdConfig(Context context, String adUnitId, int value) {
        // Keeps the application context because configs live in AdManager's static maps and must
        // not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.adUnitId = adUnitId;
        this.value = value;
    }

    public boolean isEnabled() {
        return value > 0 && !TextUtils.isEmpty(adUnitId) && !AppPrefs.isPremium();
    }
}
