/*
 * Tries, in order, the app's launch intent, a first store intent and a second store intent. A
 * toast is shown only when neither store intent finds an activity to handle it.
 */
package app.launch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.iboost.gamebooster.R;

import app.text.TextTable;
import app.util.ToastUtils;

/**
 * Opens another app: its launch intent when it is installed, else its store listing (the same
 * references the rating flow uses), else a toast.
 */
public final class AppLauncher {
    public static void openApp(Context ctx, String pkg) {
        // A null package skips the launch-intent lookup and goes straight to the store intents.
        Intent launch = pkg == null ? null : ctx.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch != null) {
            start(ctx, launch);
            return;
        }
        Intent intent = new Intent(TextTable.resolve(-32110754170253L),
                Uri.parse(TextTable.resolve(-32226718287245L) + pkg));
        // The store screen opens as its own document task and leaves no entry in the history.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            start(ctx, intent);
        } catch (ActivityNotFoundException e) {
            try {
                start(ctx, new Intent(TextTable.resolve(-32316912600461L),
                        Uri.parse(TextTable.resolve(-32432876717453L) + pkg)));
            } catch (ActivityNotFoundException ex) {
                ToastUtils.show(ctx, ctx.getString(R.string.no_app_handle_this_request));
            }
        }
    }

    private static void start(Context ctx, Intent intent) {
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
