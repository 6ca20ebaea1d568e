/*
 * Provides a single, lazily created SQLite helper over boost.db at version 1, opened on the
 * application instance. The three process tables share one column list, so rows written by
 * insertAll fit any of them; the whitelist table stores only names. query, insert and delete pass
 * straight through to the platform database, and contains checks the whitelist by package name.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daldalia.gamebooster.MyApp;
import com.mirilio.entity.AppInfo;
import com.mirilio.entity.AppProcessInfo;

import java.util.List;

/**
 * The boost database: the whitelist (BoostWhitelist), the last scan (Process), the processes
 * being boosted (BoostTemp) and the last boost with its time (LastBoost).
 */
public class BoostDatabase extends SQLiteOpenHelper {
    /**
     * Shared by Process, BoostTemp and LastBoost, so a change to a column here changes all three
     * tables. insertAll fills every column except _id.
     */
    private static final String PROCESS_COLUMNS = " (_id INTEGER PRIMARY KEY AUTOINCREMENT, processName TEXT, appName TEXT, "
            + "packageName TEXT, isSystem INTEGER, batteryPercent REAL, pid INTEGER, uid INTEGER, memory INTEGER, time INTEGER)";

    private static BoostDatabase instance;

    private BoostDatabase() {
        super(MyApp.getInstance(), "boost.db", null, 1);
    }

    /**
     * Synchronized so that two threads cannot each build a helper on first use.
     */
    public static synchronized BoostDatabase getInstance() {
        if (instance == null) instance = new BoostDatabase();
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE BoostWhitelist (_id INTEGER PRIMARY KEY AUTOINCREMENT, appName TEXT, packageName TEXT)");
        db.execSQL("CREATE TABLE Process" + PROCESS_COLUMNS);
        db.execSQL("CREATE TABLE BoostTemp" + PROCESS_COLUMNS);
        db.execSQL("CREATE TABLE LastBoost" + PROCESS_COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor query(String table, String selection, String[] args) {
        // A null column array selects every column, and the caller must close the returned cursor.
        return getReadableDatabase().query(table, null, selection, args, null, null, null);
    }

    public long insert(String table, ContentValues values) {
        // Returns the new row id, or -1 when the insert fails, which is how SQLiteDatabase.insert
        // reports it.
        return getWritableDatabase().insert(table, null, values);
    }

    public int delete(String table, String whereClause, String[] args) {
        return getWritableDatabase().delete(table, whereClause, args);
    }

    /**
     * One row per process, all stamped with the time of this call.
     */
    public void insertAll(String table, List<AppProcessInfo> processes) {
        // Read once before the loop so every row in a batch has the same time; for example, a scan
        // of 20 processes writes 20 rows with one timestamp.
        long time = System.currentTimeMillis();
        SQLiteDatabase db = getWritableDatabase();
        // One transaction makes the batch all-or-nothing: if anything in the loop throws,
        // endTransaction runs without setTransactionSuccessful and rolls back the rows already
        // written.
        db.beginTransaction();
        try {
            for (AppProcessInfo p : processes) {
                ContentValues values = new ContentValues();
                values.put("processName", p.processName);
                values.put("appName", p.appName);
                values.put("packageName", p.packageName);
                values.put("isSystem", p.isSystem ? 1 : 0);
                values.put("batteryPercent", p.batteryPercent);
                values.put("pid", p.pid);
                values.put("uid", p.uid);
                values.put("memory", p.memory);
                values.put("time", time);
                db.insert(table, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Whether the whitelist holds the app's package.
     */
    public boolean contains(AppInfo appInfo) {
        // Matches on package name only, which is bound as an argument rather than pasted into the
        // SQL; any matching row makes the result true.
        Cursor cursor = query("BoostWhitelist", "packageName=?", new String[]{appInfo.getPackageName()});
        try {
            return cursor.getCount() > 0;
        } finally {
            // Closed in finally so the cursor is released even if getCount throws.
            cursor.close();
        }
    }
}
