package com.daldalia.gamebooster.model;

import android.text.TextUtils;

import java.util.ArrayList;

import json.JsonField;

import app.util.ActivityUtils;

/**
 * Ad settings parsed from JSON. The lists start empty and reward starts null, so callers check
 * getReward for null.
 */
public class AdmobModel {
    @JsonField("app_id")
    public String appId = "";
    @JsonField("visibility")
    public int visibility = 1;
    @JsonField("banner")
    public ArrayList<AdmobUnit> banner = new ArrayList<>();
    @JsonField("interstitial")
    public ArrayList<AdmobUnit> interstitial = new ArrayList<>();
    @JsonField("native")
    public ArrayList<AdmobUnit> nativeAds = new ArrayList<>();
    @JsonField("reward")
    public AdmobUnit reward = null;

    @Override
    public String toString() {
        try {
            // Lists only the banner and interstitial counts; native units and reward are left out.
            return "app_id=" + appId + ", visibility=" + visibility + ", interstitial=" + interstitial.size()
                    + ", banner=" + banner.size();
        } catch (Exception e) {
            int state = ActivityUtils.state;
            return "Admob.toString() got error";
        }
    }

    public AdmobUnit getReward() {
        return reward;
    }

    /**
     * Visible only with a non-empty app id and positive visibility; the units are not checked
     * here.
     */
    public boolean isVisible() {
        return !TextUtils.isEmpty(appId) && visibility > 0;
    }
}
