/*
 * Dialog click listener that launches the app whose package name the DB_Config holds, using the
 * host activity as the context.
 */
package app.ui;

import com.daldalia.gamebooster.db.DB_Config;

import app.dialog.MessageDialog;
import app.launch.AppLauncher;

public final class OpenAppClickListener implements MessageDialog.ClickListener {
    public final BaseActivity host;
    public final DB_Config dbConfig;

    public OpenAppClickListener(BaseActivity host, DB_Config dbConfig) {
        this.host = host;
        this.dbConfig = dbConfig;
    }

    @Override
    public final void onClick() {
        AppLauncher.openApp(host.activity, dbConfig.getPackageName());
    }
}
