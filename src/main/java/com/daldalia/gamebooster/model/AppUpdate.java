package com.daldalia.gamebooster.model;

import json.JsonField;

/**
 * Update notice parsed from JSON; text fields start empty and version starts at 0.
 */
public class AppUpdate {
  @JsonField("title")
  public String title = "";
  @JsonField("message")
  public String message = "";
  @JsonField("package")
  public String pkg = "";
  @JsonField("apk")
  public String apk = "";
  @JsonField("version")
  public int version = 0;
}
