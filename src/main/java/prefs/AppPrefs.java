/*
 * A process-wide singleton wraps one MMKV store, opened by STORE_ID, that every settings reader
 * and writer shares. The switch listeners encode into it, and these getters decode from it with
 * their own defaults. store and storage refer to the same MMKV object, so a write through one is
 * seen through the other.
 */
package prefs;

import android.content.Context;

import com.daldalia.gamebooster.MyApp;
import com.tencent.mmkv.MMKV;

import app.text.TextTable;

/**
 * The app's settings, kept in an MMKV store of their own.
 */
public final class AppPrefs {
    public static final String STORE_ID = "app_prefs";
    public static final String KEY_ULTRA_BOOST = "ultra_boost";
    public static final String KEY_NORMAL_BOOST = "normal_boost";
    public static final String KEY_PREMIUM = "premium";

    private static AppPrefs instance;

    public MMKV store;
    public MMKV storage;

    public AppPrefs() {
        store = MMKV.mmkvWithID(STORE_ID);
        storage = store;
    }

    /**
     * Synchronized so that two threads calling first at the same time still get one shared
     * instance, created lazily on first use.
     */
    public static synchronized AppPrefs getInstance(Context context) {
        if (instance == null) instance = new AppPrefs();
        return instance;
    }

    public static AppPrefs get(Context context) {
        return getInstance(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return store.decodeBool(key, defValue);
    }

    /**
     * How many rating prompts were counted; -1 once a rating was given.
     */
    public int getRatingCount() {
        // A missing key gives 0. A negative count is what isRated treats as rated.
        return store.decodeInt(TextTable.resolve(-26063440217485L), 0);
    }

    public int getRatingState() {
        return getRatingCount();
    }

    public int getRateState() {
        return getRatingCount();
    }

    /**
     * Static, and reaches the store through MyApp.getInstance(), so callers need no context.
     */
    public static boolean isRated() {
        return getInstance(MyApp.getInstance()).getRatingCount() < 0;
    }

    /**
     * A stored flag; the app has no purchase flow that sets it.
     */
    public static boolean isPremium() {
        return getInstance(MyApp.getInstance()).store.decodeBool(KEY_PREMIUM, false);
    }

    public boolean isUltraBoostEnabled() {
        return store.decodeBool(KEY_ULTRA_BOOST, false);
    }

    public boolean isNormalBoostEnabled() {
        // The defaults differ: normal boost counts as on and ultra boost as off until their
        // switches are first changed.
        return store.decodeBool(KEY_NORMAL_BOOST, true);
    }

    public boolean isForceBoostEnabled() {
        return isUltraBoostEnabled();
    }

    /**
     * The RAM boost switch of the settings screen.
     */
    public boolean isKillAppsEnabled() {
        // Reads the same key RamBoostCheckListener writes; while the key is absent, the switch
        // counts as on.
        return store.decodeBool(TextTable.resolve(-27850146612621L), true);
    }
}
