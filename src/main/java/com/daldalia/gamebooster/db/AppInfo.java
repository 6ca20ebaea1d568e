/*
 * Extends the whitelist app model with an icon held only in memory and a tray flag; AppInfoDao
 * stores the name, package and flag, never the icon.
 */
package com.daldalia.gamebooster.db;

import android.graphics.drawable.Drawable;

/**
 * An installed app as the game list shows it: the whitelist's name and package, plus the icon
 * (in memory only) and whether the game tray holds it.
 */
public class AppInfo extends com.mirilio.entity.AppInfo {
    private Drawable icon;
    /**
     * Starts as false, so a new entry is outside the tray until the flag is set.
     */
    private Boolean gameTraySelected = Boolean.FALSE;

    public AppInfo() {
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
