/*
 * Forwards a finished fetch, with the config and the success flag, unchanged to its
 * ConfigFetchTask.
 */
package config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Hands a finished fetch to its task.
 */
public final class ConfigFetchListener {
    public final ConfigFetchTask task;

    public ConfigFetchListener(ConfigFetchTask task) {
        this.task = task;
    }

    /**
     * Runs the task on whatever thread delivers the result.
     */
    public void onFetched(FirebaseRemoteConfig remoteConfig, boolean ok) {
        task.run(remoteConfig, ok);
    }
}
