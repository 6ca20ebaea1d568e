/*
 * Gson-mapped ad settings: an app id, a visibility level, lists of banner, interstitial and native
 * units, and one optional reward unit. Fields keep their initial values when the JSON omits them.
 */
package com.daldalia.gamebooster.model;

import android.text.TextUtils;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class AdmobModel {
    @SerializedName("app_id")
    public String appId = "";
    @SerializedName("visibility")
    public int visibility = 1;
    @SerializedName("banner")
    public ArrayList<AdmobUnit> banner = new ArrayList<>();
    @SerializedName("interstitial")
    public ArrayList<AdmobUnit> interstitial = new ArrayList<>();
    @SerializedName("native")
    public ArrayList<AdmobUnit> nativeAds = new ArrayList<>();
    @SerializedName("reward")
    public AdmobUnit reward = null;

    @Override
    public String toString() {
        // If Gson sets a list to null, size() throws and the fixed message is returned; native
        // units and reward are left out of the text.
        try {
            return "app_id=" + appId + ", visibility=" + visibility + ", interstitial=" + interstitial.size()
                    + ", banner=" + banner.size();
        } catch (Exception e) {
            return "Admob.toString() got error";
        }
    }

    public AdmobUnit getReward() {
        return reward;
    }

    public boolean isVisible() {
        // Both checks must pass: a non-empty id with visibility 0 counts as hidden.
        return !TextUtils.isEmpty(appId) && visibility > 0;
    }
}
