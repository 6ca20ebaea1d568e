/*
 * install casts the context to Application, so it must be given the application object itself; any
 * other Context throws ClassCastException.
 */
package app.base;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Runs once the application's base context is attached: gives utilcode its Application, so
 * LanguageUtils and the other utils can track the app and its activities.
 */
public final class ContextInstaller {
    public static void install(Context context) {
        Utils.init((Application) context);
    }
}
