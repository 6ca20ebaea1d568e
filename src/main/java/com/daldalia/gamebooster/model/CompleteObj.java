/*
 * Parcelable carrier for a type string, a content string and a list of AppData passed between
 * components; content is set only when the object is read back from a Parcel.
 */
package com.daldalia.gamebooster.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CompleteObj implements Parcelable {
  private String type;
  private String content;
  private List<AppData> appDataList;

  public CompleteObj() {
  }

  //region Parcelable only
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.type);
    dest.writeString(this.content);
    // writeTypedList pairs with createTypedArrayList(AppData.CREATOR) in the Parcel constructor,
    // and all three values must be read back in the order written: type, content, list.
    dest.writeTypedList(this.appDataList);
  }

  public CompleteObj(Parcel in) {
    this.type = in.readString();
    this.content = in.readString();
    // A null list written by writeTypedList comes back as null here, not as an empty list.
    this.appDataList = in.createTypedArrayList(AppData.CREATOR);
  }

  public static final Parcelable.Creator<CompleteObj> CREATOR = new Parcelable.Creator<CompleteObj>() {
    @Override
    public CompleteObj createFromParcel(Parcel source) {
      return new CompleteObj(source);
    }

    @Override
    public CompleteObj[] newArray(int size) {
      return new CompleteObj[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }
//endregion

  public List<AppData> getAppDataList() {
    return appDataList;
  }

  public String getType() {
    return type;
  }

  public void setAppDataList(List<AppData> appDataList) {
    this.appDataList = appDataList;
  }

  public void setType(String type) {
    this.type = type;
  }
}
