/*
 * Bridges the Tasks API to ConfigFetchListener. The remote config instance given at construction
 * is passed on together with the task's success flag, so the listener learns whether the fetch
 * failed but not the Boolean result the task carries.
 */
package callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import config.ConfigFetchListener;

/**
 * Completion of fetchAndActivate: passes whether it succeeded on to the fetch listener.
 */
public final class ConfigCompleteListener implements OnCompleteListener<Boolean> {
    public final FirebaseRemoteConfig remoteConfig;
    public final ConfigFetchListener listener;

    public ConfigCompleteListener(FirebaseRemoteConfig remoteConfig, ConfigFetchListener listener, int id) {
        this.remoteConfig = remoteConfig;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        listener.onFetched(remoteConfig, task.isSuccessful());
    }
}
