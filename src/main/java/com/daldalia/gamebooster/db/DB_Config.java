/*
 * Reads the config JSON from remote config into a Config once per instance, together with the
 * feedback address, and answers the update-notice and rating-interval questions from that
 * snapshot. readConfig is also used by DB_MoreApps, so both read the same key and get the same
 * defaults.
 */
package com.daldalia.gamebooster.db;

import android.text.TextUtils;

import com.daldalia.gamebooster.model.AppUpdate;
import com.daldalia.gamebooster.model.Config;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The app config held in remote config as JSON (see Config); missing or unreadable parts keep
 * the model's defaults.
 */
public class DB_Config {
    public static final String CONFIG_KEY = "config";
    public static final String FEEDBACK_KEY = "feedback_email";

    /**
     * Reads each field under its @SerializedName name, or under its own name when it has none.
     */
    public static final Gson GSON = new Gson();

    private final Config config;
    private final String feedbackEmail;

    public DB_Config() {
        // A snapshot taken at construction; values from later fetches are seen only by a new
        // instance.
        config = readConfig();
        feedbackEmail = FirebaseRemoteConfig.getInstance().getString(FEEDBACK_KEY);
    }

    public static Config readConfig() {
        Config config = null;
        try {
            config = GSON.fromJson(FirebaseRemoteConfig.getInstance().getString(CONFIG_KEY), Config.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        // A null result from Gson (for example, for an empty string) and a parse failure both give
        // a default Config, so config is never null.
        return config != null ? config : new Config();
    }

    /**
     * The package of the update notice, or null when there is none.
     */
    public String getPackageName() {
        AppUpdate update = config.getAppUpdate();
        // A missing or empty package counts as no notice: an empty string returns null.
        return update == null || TextUtils.isEmpty(update.pkg) ? null : update.pkg;
    }

    public int getVersion() {
        AppUpdate update = config.getAppUpdate();
        // 0 when no update notice is configured.
        return update == null ? 0 : update.version;
    }

    public int getRatingInterval() {
        return config.getRatingInterval();
    }

    public String getFeedbackEmail() {
        return feedbackEmail;
    }
}
