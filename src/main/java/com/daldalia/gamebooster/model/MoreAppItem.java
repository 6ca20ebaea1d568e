package com.daldalia.gamebooster.model;

import json.JsonField;

public class MoreAppItem {
    @JsonField("title")
    public String title = "";
    @JsonField("message")
    public String message = "";
    /**
     * Empty or installed packages are left out of Config.getMoreApps.
     */
    @JsonField("package")
    public String pkg = "";
    @JsonField("version")
    public int version = 0;
    @JsonField("icon")
    public String icon = "";
    @JsonField("image")
    public String image = "";
    /**
     * Config.getMoreApps sorts ascending by this; ties keep their JSON order.
     */
    @JsonField("order")
    public int order = 0;
}
