/*
 * Takes a config snapshot through DB_Config.readConfig at construction and returns its more-apps
 * list as Config provides it.
 */
package com.daldalia.gamebooster.db;

import com.daldalia.gamebooster.model.Config;
import com.daldalia.gamebooster.model.MoreAppItem;

import java.util.ArrayList;

/**
 * The "more apps" list of the remote app config.
 */
public class DB_MoreApps {
    private final Config config;

    public DB_MoreApps() {
        config = DB_Config.readConfig();
    }

    public ArrayList<MoreAppItem> getDataList() {
        return config.getMoreApps();
    }
}
