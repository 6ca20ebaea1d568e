/*
 * Data access for AppDatabase's games table. Both queries go through read, which maps each cursor
 * row to a new AppInfo with its name, package and tray flag. insert writes one row and replaces
 * any earlier row for the same package.
 */
package com.daldalia.gamebooster.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the games table.
 */
public class AppInfoDao {
    private final AppDatabase database;

    /**
     * Package-private: only AppDatabase creates it, passing itself in.
     */
    AppInfoDao(AppDatabase database) {
        this.database = database;
    }

    /**
     * The stored row of the package, or null.
     */
    public AppInfo select(String packageName) {
        List<AppInfo> rows = read("packageName=?", new String[]{packageName});
        // packageName is the primary key, so at most one row can match.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The apps the user put in the game tray.
     */
    public List<AppInfo> selectGameTray() {
        // The flag is stored as 1 or 0, so the argument "1" selects only tray apps.
        return read("gameTraySelected=?", new String[]{"1"});
    }

    /**
     * Stores the app, replacing its earlier row.
     */
    public void insert(AppInfo appInfo) {
        ContentValues values = new ContentValues();
        values.put("packageName", appInfo.getPackageName());
        values.put("appName", appInfo.getAppName());
        // Both null and false store 0.
        values.put("gameTraySelected", Boolean.TRUE.equals(appInfo.isGameTraySelected()) ? 1 : 0);
        // Because packageName is the key, replace-on-conflict overwrites the name and flag of an
        // existing row instead of failing.
        database.getWritableDatabase().insertWithOnConflict(AppDatabase.TABLE_GAMES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private List<AppInfo> read(String selection, String[] args) {
        List<AppInfo> rows = new ArrayList<>();
        Cursor cursor = database.getReadableDatabase().query(AppDatabase.TABLE_GAMES, null, selection, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                AppInfo info = new AppInfo();
                info.setPackageName(cursor.getString(cursor.getColumnIndexOrThrow("packageName")));
                info.setAppName(cursor.getString(cursor.getColumnIndexOrThrow("appName")));
                // Any nonzero stored value reads as true.
                info.setGameTraySelected(cursor.getInt(cursor.getColumnIndexOrThrow("gameTraySelected")) != 0);
                rows.add(info);
            }
        } finally {
            // Closing in finally frees the cursor even when a column lookup throws.
            cursor.close();
        }
        return rows;
    }
}
