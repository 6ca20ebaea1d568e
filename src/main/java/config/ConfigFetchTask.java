/*
 * Reached through ConfigFetchListener. Both cached objects are cleared before the time is stamped,
 * and done runs whether the fetch succeeded or not.
 */
package config;

import com.daldalia.gamebooster.db.MyDB;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * After a fetch: on success drops the cached config so the next reads see the new values and
 * stamps the update; either way releases the splash through done.
 */
public final class ConfigFetchTask {
    public final Runnable done;

    public ConfigFetchTask(Runnable done) {
        this.done = done;
    }

    public void run(FirebaseRemoteConfig remoteConfig, boolean ok) {
        if (ok) {
            MyDB.setDbConfig(null);
            MyDB.setMoreApps(null);
            MyDB.saveLastUpdatedTime();
        }
        // Runs even on failure, so a failed fetch never holds the splash.
        done.run();
    }
}
