/*
 * Bridges Firebase's deferred-component and App Check callbacks to the database token providers,
 * holding the executor and token change listener that both need. When a deferred provider becomes
 * available, handle passes it, with that executor and listener, to a static method of the App
 * Check or auth token provider, chosen by mode. An App Check token change is forwarded to
 * AndroidAppCheckTokenProvider.a with the same executor and listener.
 */
package com.google.firebase.database.android;

import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.appcheck.interop.AppCheckTokenListener;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.concurrent.ExecutorService;

public final class b_2 implements Deferred.DeferredHandler, AppCheckTokenListener {
    // 0 hands the provider to the App Check token provider, any other value to the auth one.
    public final int a;
    public final ExecutorService b;
    public final TokenProvider.TokenChangeListener c;

    public b_2(
            ExecutorService executor, TokenProvider.TokenChangeListener listener, int mode) {
        this.a = mode;
        this.b = executor;
        this.c = listener;
    }

    @Override
    public final void onAppCheckTokenChanged(AppCheckTokenResult tokenResult) {
        // Forwards each token result unchanged. The executor and listener come from construction,
        // so every change goes to the same listener.
        AndroidAppCheckTokenProvider.a(b, c, tokenResult);
    }

    @Override
    public final void handle(Provider appCheckProvider) {
        // The mode is fixed at construction, so a given instance always routes to the same
        // provider.
        switch (a) {
            case 0:
                AndroidAppCheckTokenProvider.b(b, c, appCheckProvider);
                break;
            default:
                AndroidAuthTokenProvider.f(b, c, appCheckProvider);
                break;
        }
    }
}
