/*
 * Builds the ad slot list on each call to build. It parses the remote-config string with the
 * shared Gson, falls back to ModelAd.defaultList() when parsing fails or yields null or an empty
 * list, and then sorts by ModelAd's natural order.
 */
package com.daldalia.gamebooster.db;

import com.daldalia.gamebooster.model.ModelAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The ad slot list held in remote config as a JSON array of ModelAd; the built-in list when it
 * is missing, empty or unreadable.
 */
public class DB_AD {
    public static final String ADS_KEY = "ads";

    private final ArrayList<ModelAd> dataList;

    private DB_AD(ArrayList<ModelAd> dataList) {
        this.dataList = dataList;
    }

    public static DB_AD build() {
        ArrayList<ModelAd> list = null;
        try {
            list = DB_Config.GSON.fromJson(FirebaseRemoteConfig.getInstance().getString(ADS_KEY),
                    new TypeToken<ArrayList<ModelAd>>() {}.getType());
        } catch (JsonParseException e) {
            // A parse error is logged, leaves list null, and so falls through to the default list.
            e.printStackTrace();
        }
        if (list == null || list.isEmpty()) list = ModelAd.defaultList();
        // Sorts the list in place by ModelAd's compareTo before storing it.
        Collections.sort(list);
        return new DB_AD(list);
    }

    public ArrayList<ModelAd> getDataList() {
        return dataList;
    }
}
