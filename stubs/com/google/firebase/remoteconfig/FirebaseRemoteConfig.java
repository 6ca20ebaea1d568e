// STAND-IN for Firebase Remote Config. There is no server: a fetch succeeds with nothing new, so
// every key reads its default, and a key with no default reads "". Defaults are set through
// setDefaultsAsync(Map), as with the real client.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    /**
     * Needs no FirebaseApp here, unlike Firebase, which throws IllegalStateException before the
     * default app is initialized.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** With no server, the fetch settings change nothing. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new Task<>(true);
    }

    /** Replaces the defaults; each value is kept as its string form. */
    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        synchronized (defaults) {
            defaults.clear();
            for (Map.Entry<String, Object> e : values.entrySet()) {
                defaults.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return new Task<>(true);
    }

    /** Succeeds with nothing new to activate. */
    public Task<Boolean> fetchAndActivate() {
        // The Task holds no Boolean result here, while the real one reports whether fetched values
        // were activated.
        return new Task<>(true);
    }

    public String getString(String key) {
        synchronized (defaults) {
            String value = defaults.get(key);
            return value != null ? value : "";
        }
    }
}
