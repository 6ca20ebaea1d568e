package app.ui;

import com.daldalia.gamebooster.MyApp;
import com.tencent.mmkv.MMKV;

import app.boost.AppInfoUtils;
import app.text.TextTable;

/**
 * The counter keyed by the app's version code in the default MMKV is read first, defaulting to 0,
 * and stored plus one; afterwards the handler installed before it runs, which may end the process.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previousHandler;

    public CrashHandler() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Chain to the handler installed before any CrashHandler, never to a CrashHandler itself
        previousHandler = current instanceof CrashHandler ? ((CrashHandler) current).previousHandler : current;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        MMKV.defaultMMKV().encode(TextTable.resolve(-25359065580941L) + AppInfoUtils.getVersionCode(MyApp.getInstance()),
                MMKV.defaultMMKV().decodeInt(TextTable.resolve(-25384835384717L) + AppInfoUtils.getVersionCode(MyApp.getInstance()), 0) + 1);
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = previousHandler;
        if (defaultUncaughtExceptionHandler != null) {
            defaultUncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }
}
