/*
 * Remote configuration mapped by Gson and Serializable: ad settings, update info, a rating
 * interval, a native style and a list of promoted apps. getMoreApps turns the stored list into the
 * apps to show. It sorts the list and drops entries whose package is installed on the device,
 * checking each one through the package manager of MyApp's instance.
 */
package com.daldalia.gamebooster.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.daldalia.gamebooster.MyApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import com.google.gson.annotations.SerializedName;

public class Config implements Serializable {
  @SerializedName("admob")
  private AdmobModel admob = null;
  @SerializedName("app_update")
  private AppUpdate appUpdate = null;
  @SerializedName("rating")
  private int ratingInterval = 5;
  @SerializedName("native_style")
  private int nativeStyle = 0;
  @SerializedName("more_apps")
  private ArrayList<MoreAppItem> moreApps = null;

  //region getters
  public ArrayList<MoreAppItem> getMoreApps() {
    if (moreApps == null) return new ArrayList<>();

    // Sorts the stored list itself in place, ascending by order; Integer.compare avoids the
    // overflow that subtracting two ints could hit.
    Collections.sort(moreApps, new Comparator<MoreAppItem>() {
      @Override
      public int compare(MoreAppItem item, MoreAppItem other) {
        return Integer.compare(item.order, other.order);
      }
    });
    ArrayList<MoreAppItem> outputList = new ArrayList<>();
    for (MoreAppItem item : moreApps) {
      if (TextUtils.isEmpty(item.pkg)) continue;
      Context context = MyApp.getInstance();
      PackageInfo info = null;
      try {
        // NameNotFoundException leaves info null, meaning the package is absent, which is the only
        // case that keeps the item. For example, orders 2 and 1 with only the order-1 package
        // installed return just the order-2 item.
        info = context.getPackageManager().getPackageInfo(item.pkg, 0);
      } catch (PackageManager.NameNotFoundException e) {
        // not installed
      }
      if (info == null) outputList.add(item);
    }
    return outputList;
  }

  public AdmobModel getAdmob() {
    return admob;
  }

  public AppUpdate getAppUpdate() {
    return appUpdate;
  }

  public int getNativeStyle() {
    return nativeStyle;
  }

  public int getRatingInterval() {
    return ratingInterval;
  }
//endregion

  //region setters
  public void setAdmob(AdmobModel admob) {
    this.admob = admob;
  }

  public void setAppUpdate(AppUpdate appUpdate) {
    this.appUpdate = appUpdate;
  }

  public void setMoreApps(ArrayList<MoreAppItem> moreApps) {
    this.moreApps = moreApps;
  }

  public void setNativeStyle(int nativeStyle) {
    this.nativeStyle = nativeStyle;
  }
//endregion
}
