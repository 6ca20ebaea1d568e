// STAND-IN for Firebase Crashlytics: no reports are sent; the app only gets the instance.
package com.google.firebase.crashlytics;

/**
 * No log or recordException here, unlike Crashlytics.
 */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }
}
