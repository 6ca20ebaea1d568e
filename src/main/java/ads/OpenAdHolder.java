/*
 * Plain record of an app-open slot's unit id and value; the constructor narrows the context to the
 * application context.
 */
package ads;

import android.content.Context;

/**
 * One app-open ad slot as registered by SplashActivity.loadAds.
 */
public class OpenAdHolder {
    public Context context;
    public String adUnitId;
    public int value;

    public OpenAdHolder(Context context, String adUnitId, int value) {
        this.context = context.getApplicationContext();
        this.adUnitId = adUnitId;
        this.value = value;
    }
}
