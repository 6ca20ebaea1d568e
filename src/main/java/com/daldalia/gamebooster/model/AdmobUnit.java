/*
 * One ad unit mapped from JSON; isVisible needs a non-empty id and a positive interval and
 * visibility, and since both numbers default to 1, setting only id is enough.
 */
package com.daldalia.gamebooster.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AdmobUnit {
    @SerializedName("id")
    public String id = "";
    @SerializedName("interval")
    public int interval = 1;
    @SerializedName("visibility")
    public int visibility = 1;

    public boolean isVisible() {
        return !TextUtils.isEmpty(id) && interval > 0 && visibility > 0;
    }
}
