/*
 * Gson holder for a promoted app; Config.getMoreApps sorts items by order and drops those whose
 * pkg is empty or installed.
 */
package com.daldalia.gamebooster.model;

import com.google.gson.annotations.SerializedName;

public class MoreAppItem {
    @SerializedName("title")
    public String title = "";
    @SerializedName("message")
    public String message = "";
    @SerializedName("package")
    public String pkg = "";
    @SerializedName("version")
    public int version = 0;
    @SerializedName("icon")
    public String icon = "";
    @SerializedName("image")
    public String image = "";
    @SerializedName("order")
    public int order = 0;
}
