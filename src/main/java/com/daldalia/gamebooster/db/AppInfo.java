package com.daldalia.gamebooster.db;

import android.graphics.drawable.Drawable;

/**
 * An installed app as the game list shows it; the icon lives in memory only.
 */
public class AppInfo {
    private String appName;
    private String packageName;
    private Drawable icon;
    private Boolean gameTraySelected = Boolean.FALSE;

    public AppInfo() {
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Boolean isGameTraySelected() {
        return gameTraySelected;
    }

    public void setGameTraySelected(Boolean gameTraySelected) {
        this.gameTraySelected = gameTraySelected;
    }
}
