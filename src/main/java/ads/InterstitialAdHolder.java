/*
 * Keeps at most one loaded interstitial per slot and refills it. load asks for an ad and gives the
 * loaded ad a full-screen callback. When that ad is dismissed or fails to show, the callback
 * clears it and loads the next one. The loading flag and the ad field together stop overlapping
 * requests. showCount and frequency hold the pacing counters, and prepare resets the count.
 */
package ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * One interstitial slot: the loaded ad, if any, and the pacing that AdActivity.showAd applies.
 */
public class InterstitialAdHolder {
    public Context context;
    public String adUnitId;
    public String name;
    public InterstitialAd ad;
    public int showCount;
    public int frequency;
    public boolean loading;

    public InterstitialAdHolder(Context context, String adUnitId, int frequency) {
        this.context = context.getApplicationContext();
        this.adUnitId = adUnitId;
        this.name = adUnitId;
        this.frequency = frequency;
    }

    public void prepare() {
        showCount = 0;
    }

    /**
     * Starts a load unless an ad is loaded or loading; a shown or failed ad loads the next one.
     */
    public void load() {
        if (ad != null || loading) return;
        // Set before the request so that a second call made while this one is pending returns
        // early.
        loading = true;
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                loading = false;
                ad = interstitialAd;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Cleared before reloading because load returns at once while ad is
                        // non-null.
                        ad = null;
                        load();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        ad = null;
                        load();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Only the flag is cleared and nothing retries here, so a new request starts only
                // on the next load call.
                loading = false;
            }
        });
    }
}
