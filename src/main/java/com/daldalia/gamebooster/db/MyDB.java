/*
 * Static access point for app-wide saved state. It lazily creates and caches one AppPrefs and one
 * each of DB_AD, DB_Config and DB_MoreApps, and reads and writes flags and values in the prefs'
 * store under keys resolved through TextTable. Each getter builds its object on first call and
 * returns the cached one after that, while the two setters replace the cached config and more-apps
 * objects outright.
 */
package com.daldalia.gamebooster.db;

import android.text.TextUtils;

import prefs.AppPrefs;

import app.text.TextTable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyDB {
  /**
   * Shared by every prefs method below and created on first use, so code reaches it through
   * getInstance rather than reading the field.
   */
  private static AppPrefs instance;
  private static DB_Config dbConfig;
  private static DB_AD dbAd;
  private static DB_MoreApps dbMoreApps;

  public static DB_AD getDbAd() {
    if (dbAd == null) dbAd = DB_AD.build();
    return dbAd;
  }

  public static DB_Config getDbConfig() {
    if (dbConfig == null) dbConfig = new DB_Config();
    return dbConfig;
  }

  public static AppPrefs getInstance() {
    if (instance == null) {
      instance = new AppPrefs();
    }
    return instance;
  }

  public static int getLastSn() {
    // Returns 0 when nothing has been stored under the key.
    return getInstance().store.getInt(TextTable.resolve(-21076983186829L), 0);
  }

  public static DB_MoreApps getMoreApps() {
    if (dbMoreApps == null) dbMoreApps = new DB_MoreApps();
    return dbMoreApps;
  }

  //region prefs
  private static String getToday() {
    // The pattern comes from TextTable, so how fine-grained the result is follows that pattern;
    // shouldUpdateConfig compares two such strings.
    SimpleDateFormat dateFormat = new SimpleDateFormat(TextTable.resolve(-21347566126477L));
    Date date = new Date();
    return dateFormat.format(date);
  }

  public static boolean isFirst() {
    // reads one flag, then clears another
    boolean tmpValue = getInstance().getBoolean(TextTable.resolve(-20892299593101L), true);
    getInstance().store.putBoolean(TextTable.resolve(-20973903971725L), false);
    return tmpValue;
  }

  public static void saveLastUpdatedTime() {
    getInstance().store.putString(TextTable.resolve(-21175767434637L), getToday());
  }

  public static void setDarkTheme(boolean curTheme) {
    getInstance().store.putBoolean(TextTable.resolve(-20823580116365L), curTheme);
  }

  public static void setEnabledAd(boolean mEnabledAd) {
    getInstance().store.putBoolean(TextTable.resolve(-21300321486221L), mEnabledAd);
  }

  public static void setLastSn(int sn) {
    getInstance().store.putInt(TextTable.resolve(-21055508350349L), sn);
  }

  public static boolean shouldUpdateConfig() {
    String lastUpdatedTime = getInstance().store.decodeString(TextTable.resolve(-21098458023309L));
    // True whenever the stored string differs from the current formatted value, so after
    // saveLastUpdatedTime it stays false until that formatted value changes.
    return !TextUtils.equals(getToday(), lastUpdatedTime);
  }

  public static boolean isDarkTheme() {
    return getInstance().getBoolean(TextTable.resolve(-20754860639629L), false);
  }

  public static boolean isEnabledAd() {
    return getInstance().getBoolean(TextTable.resolve(-21253076845965L), true);
  }

  public static void setDbConfig(DB_Config dbConfig) {
    MyDB.dbConfig = dbConfig;
  }

  public static void setMoreApps(DB_MoreApps dbMoreApps) {
    MyDB.dbMoreApps = dbMoreApps;
  }
//endregion
}
