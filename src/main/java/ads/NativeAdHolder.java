/*
 * Plain record of a native slot's unit id and value, keeping only the application context so the
 * static registry holds no activity.
 */
package ads;

import android.content.Context;

/**
 * One native ad slot as registered by SplashActivity.loadAds.
 */
public class NativeAdHolder {
    public Context context;
    public String adUnitId;
    public int value;

    public NativeAdHolder(Context context, String adUnitId, int value) {
        this.context = context.getApplicationContext();
        this.adUnitId = adUnitId;
        this.value = value;
    }
}
