/*
 * Gives utilcode the application object only when the context's application context is one; any
 * other kind of context is skipped without error.
 */
package app.init;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Makes sure the app-wide utilities are initialised; doing it again is harmless.
 */
public final class AppInitializer {
    public AppInitializer(Context context) {
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            Utils.init((Application) app);
        }
    }
}
