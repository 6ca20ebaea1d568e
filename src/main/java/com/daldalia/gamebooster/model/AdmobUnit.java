package com.daldalia.gamebooster.model;

import android.text.TextUtils;

import json.JsonField;

public class AdmobUnit {
    @JsonField("id")
    public String id = "";
    @JsonField("interval")
    public int interval = 1;
    @JsonField("visibility")
    public int visibility = 1;

    /**
     * Hidden when the id is empty or when interval or visibility is zero or below.
     */
    public boolean isVisible() {
        return !TextUtils.isEmpty(id) && interval > 0 && visibility > 0;
    }
}
