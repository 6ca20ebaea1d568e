/*
 * Package-name and display-name pair passed between Android components as a Parcelable, with
 * CREATOR rebuilding it from a Parcel.
 */
package com.daldalia.gamebooster.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppData implements Parcelable {
  private String pkg;
  private String name;

  public AppData(String pkg, String name) {
    this.pkg = pkg;
    this.name = name;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Written pkg then name; the Parcel constructor reads in the same order, so changing one side
    // alone swaps the two values.
    dest.writeString(this.pkg);
    dest.writeString(this.name);
  }

  public AppData() {
  }

  public AppData(Parcel in) {
    this.pkg = in.readString();
    this.name = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getName() {
    return name;
  }

  public String getPkg() {
    return pkg;
  }

  public static final Creator<AppData> CREATOR = new Creator<AppData>() {
    @Override
    public AppData createFromParcel(Parcel source) {
      return new AppData(source);
    }

    @Override
    public AppData[] newArray(int size) {
      return new AppData[size];
    }
  };
}
