// STAND-IN for MMKV (com.tencent:mmkv), whose native library cannot load on the JVM host.
// Each store id is a SharedPreferences file; every value is kept under its key and its type,
// so a boolean, an int, a long and a string stored under the same key do not overwrite each other.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MMKV {
    private static final String DEFAULT_ID = "mmkv.default";
    private static final Map<String, MMKV> stores = new HashMap<>();
    private static Context appContext;

    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    /** Remembers the application context the stores are opened with; returns the root directory. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID(DEFAULT_ID);
    }

    /**
     * Works before initialize here and fails only on the first read or write, while real MMKV
     * throws IllegalStateException at this call.
     */
    public static MMKV mmkvWithID(String id) {
        synchronized (stores) {
            MMKV store = stores.get(id);
            if (store == null) {
                store = new MMKV(id);
                stores.put(id, store);
            }
            return store;
        }
    }

    // Opened on each use, so a store got before initialize works once initialize has run.
    private SharedPreferences prefs() {
        if (appContext == null) {
            throw new IllegalStateException("MMKV.initialize(Context) has not been called");
        }
        return appContext.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs().getBoolean("b:" + key, defaultValue);
    }

    public boolean encode(String key, boolean value) {
        // apply writes in the background but true comes back at once, while real MMKV returns the
        // write's result.
        prefs().edit().putBoolean("b:" + key, value).apply();
        return true;
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs().getInt("i:" + key, defaultValue);
    }

    public boolean encode(String key, int value) {
        prefs().edit().putInt("i:" + key, value).apply();
        return true;
    }

    public long decodeLong(String key) {
        return prefs().getLong("l:" + key, 0L);
    }

    public boolean encode(String key, long value) {
        prefs().edit().putLong("l:" + key, value).apply();
        return true;
    }

    /** Null when no string is stored under the key. */
    public String decodeString(String key) {
        return prefs().getString("s:" + key, null);
    }

    public int getInt(String key, int defaultValue) {
        return decodeInt(key, defaultValue);
    }

    public MMKV putBoolean(String key, boolean value) {
        encode(key, value);
        return this;
    }

    public MMKV putInt(String key, int value) {
        encode(key, value);
        return this;
    }

    public MMKV putString(String key, String value) {
        prefs().edit().putString("s:" + key, value).apply();
        return this;
    }

    /** Removes the key's value of every type. */
    public MMKV remove(String key) {
        // Every type prefix is cleared because values of different types live apart here, unlike
        // real MMKV's single value per key.
        prefs().edit().remove("b:" + key).remove("i:" + key).remove("l:" + key).remove("s:" + key).apply();
        return this;
    }
}
