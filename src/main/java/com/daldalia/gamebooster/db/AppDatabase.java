/*
 * Process-wide SQLite helper for the games table. It is created lazily from the application
 * context under a class lock, and it owns the single AppInfoDao that queries through it. At schema
 * version 1, onCreate makes the table keyed by package name, so each package has at most one row.
 */
package com.daldalia.gamebooster.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The games database: one row per app the user put in the game tray, or took out of it.
 */
public class AppDatabase extends SQLiteOpenHelper {
    public static final String TABLE_GAMES = "games";

    private static AppDatabase instance;
    /**
     * Created with this helper, so every caller of getAppInfoDao shares one DAO.
     */
    private final AppInfoDao appInfoDao = new AppInfoDao(this);

    private AppDatabase(Context context) {
        super(context, "games.db", null, 1);
    }

    public static synchronized AppDatabase getInstance(Context context) {
        // Using the application context keeps the singleton from holding on to an activity.
        if (instance == null) instance = new AppDatabase(context.getApplicationContext());
        return instance;
    }

    public AppInfoDao getAppInfoDao() {
        return appInfoDao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_GAMES + " (packageName TEXT PRIMARY KEY, appName TEXT, gameTraySelected INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
