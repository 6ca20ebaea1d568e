/*
 * Places a banner ad into the layout's ad container as soon as content is set, and shows a cached
 * interstitial on request. setContentView inflates the layout through BaseActivity, asks
 * createAdHolder for a config, then attaches that config's AdView (creating it if needed) to the
 * container and starts a load. The container is hidden when nothing is attached, when the ad is
 * closed or when it fails to load. The lifecycle overrides forward pause, resume and destroy to
 * the same AdView.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.iboost.gamebooster.R;
import com.daldalia.gamebooster.MyApp;

import ads.AdConfig;
import ads.AdManager;
import ads.InterstitialAdHolder;
import app.text.TextTable;

public abstract class AdActivity extends BaseActivity {
    public AdConfig adHolder;

    /**
     * Subclasses may override this; returning null makes setContentView skip the banner entirely.
     */
    public AdConfig createAdHolder() {
        return AdManager.getConfig(TextTable.resolve(-19964586657165L));
    }

    public final void showAd() {
        String tag = TextTable.resolve(-19998946395533L);
        // With no cached holder under this tag, nothing is shown and nothing is loaded.
        InterstitialAdHolder ad = AdManager.cache.get(tag);
        if (ad == null) return;
        Log.i(TextTable.resolve(-20033306133901L), TextTable.resolve(-20050486003085L) + ad.name);

        if (ad.ad != null) {
            // Shows only when showCount is 0. With frequency 3 the count goes 0, 1, 2, 0, so the
            // first of every three calls shows. A frequency of 0 or less sets it to -1, so no
            // later call shows.
            if (ad.showCount == 0) {
                try {
                    // resumeTimers acts on all WebViews in the process, not only this new one; a
                    // failure is only logged and the show still goes ahead.
                    new WebView(MyApp.getInstance()).resumeTimers();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ad.ad.show(this);
            }
            int showCount = ad.showCount;
            int freq = ad.frequency;
            if (freq > 0)
                ad.showCount = (showCount + 1) % freq;
            else {
                ad.showCount = -1;
            }
        } else {
            // reload
            ad.load();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adHolder != null && adHolder.adView != null) {
            adHolder.adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adHolder != null && adHolder.adView != null) {
            adHolder.adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adHolder != null && adHolder.adView != null) {
            adHolder.adView.resume();
        }
    }

    @Override
    public final void setContentView(int id) {
        super.setContentView(id);
        // Must come after super.setContentView so that findViewById can reach the inflated ad
        // container.
        adHolder = createAdHolder();
        if (adHolder == null)
            return;

        LinearLayout container = findViewById(R.id.layoutAdContainer);
        if (container == null)
            return;

        container.setVisibility(View.VISIBLE);

        adHolder.container = container;
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                container.setVisibility(View.GONE);
                TextTable.resolve(-19882982278541L);
                String adUnitId = adHolder.adUnitId;
            }

        };
        // An AdView that already exists gets the listener here; one created below gets it there.
        if (adHolder.adView != null)
            adHolder.adView.setAdListener(adListener);
        boolean shown = false;
        if (adHolder.isEnabled() && adHolder.container != null) {
            if (adHolder.adView == null) {
                adHolder.adView = new AdView(adHolder.context);
                adHolder.adView.setAdSize(adHolder.adSize);
                adHolder.adView.setAdUnitId(adHolder.adUnitId);
                adHolder.adView.setAdListener(adListener);
            }
            // detach the shared ad view from its previous container
            if (adHolder.adView.getParent() != null) {
                ((ViewGroup) adHolder.adView.getParent()).removeView(adHolder.adView);
            }
            // The AdView lives on the config rather than the activity, so the same view can move
            // between screens; that is why it is detached first.
            adHolder.container.addView(adHolder.adView);
            AdRequest.Builder builder = new AdRequest.Builder();
            adHolder.adView.loadAd(builder.build());
            shown = true;
        }
        // Reached only when the config reports ads disabled, so the container leaves no empty
        // space.
        if (!shown) {
            container.setVisibility(View.GONE);
        }

    }


}
