/*
 * Gson holder for app update info; JSON fields that are absent keep empty strings and version 0.
 */
package com.daldalia.gamebooster.model;

import com.google.gson.annotations.SerializedName;

public class AppUpdate {
  @SerializedName("title")
  public String title = "";
  @SerializedName("message")
  public String message = "";
  @SerializedName("package")
  public String pkg = "";
  @SerializedName("apk")
  public String apk = "";
  @SerializedName("version")
  public int version = 0;
}
