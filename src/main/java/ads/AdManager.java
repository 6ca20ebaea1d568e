/*
 * Static, process-wide maps, one per ad kind, are filled at splash and read by the screens through
 * the slot key. getConfig, create and getAdConfig all do the same banner lookup, so create builds
 * nothing and returns null for an unknown key.
 */
package ads;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the ad slots SplashActivity.loadAds builds from the ad list, keyed by slot key.
 */
public final class AdManager {
    public static final String PROVIDER_1 = "";
    public static final String PROVIDER_2 = "";
    public static final String PROVIDER_3 = "";
    public static final String PROVIDER_4 = "";
    public static final String PROVIDER_5 = "";

    public static HashMap<String, AdConfig> banners = new HashMap<>();
    public static HashMap<String, InterstitialAdHolder> interstitials = new HashMap<>();
    /**
     * cache is the same map object as interstitials, not a copy, so an entry put in through either
     * name is seen through both.
     */
    public static Map<String, InterstitialAdHolder> cache = interstitials;
    public static HashMap<String, NativeAdHolder> natives = new HashMap<>();
    public static HashMap<String, OpenAdHolder> openAds = new HashMap<>();
    public static String appId = "";
    public static int appValue;

    /**
     * The banner registered under key, or null.
     */
    public static AdConfig getConfig(String key) {
        return banners.get(key);
    }

    public static AdConfig create(String key) {
        return getConfig(key);
    }

    public static AdConfig getAdConfig(String key) {
        return getConfig(key);
    }
}
