/*
 * Takes the application at construction but keeps no reference to it, so creating one changes no
 * state.
 */
package com.android.app.ad;

import android.app.Application;

/**
 * Made once by the application for app-open ads; the ads here never fill, so it holds nothing.
 */
public class AppOpenManager {

    public AppOpenManager(Application application) {
    }
}
