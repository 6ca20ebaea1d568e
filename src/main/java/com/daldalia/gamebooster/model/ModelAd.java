/*
 * One ad slot: a provider id from AdManager, two type strings, a key and an int value. getAdMode
 * maps the type strings to an AdMode, and each is* helper tests that result. defaultList builds
 * the built-in entries.
 */
package com.daldalia.gamebooster.model;

import android.text.TextUtils;

import app.text.TextTable;

import java.util.ArrayList;
import java.util.Arrays;

import ads.AdManager;

import admodes.AdMode;

public class ModelAd implements Comparable<ModelAd> {
  public String id;
  public String type;
  public String type1;
  public String key;
  public int value;

  public ModelAd() {
  }

  /**
   * Builds a fresh mutable list on each call, so callers can change it without affecting later
   * calls. It has six entries, two of them for PROVIDER_2; the PROVIDER_3 entry uses value 5 and
   * the rest use 1.
   */
  public static ArrayList<ModelAd> defaultList() {
    return new ArrayList<>(Arrays.asList(
            new ModelAd(AdManager.PROVIDER_1, TextTable.resolve(-22876574483853L), TextTable.resolve(-22893754353037L), TextTable.resolve(-22910934222221L), 1),

            new ModelAd(AdManager.PROVIDER_2, TextTable.resolve(-22928114091405L), TextTable.resolve(-22958178862477L), TextTable.resolve(-22983948666253L), 1),

            new ModelAd(AdManager.PROVIDER_2, TextTable.resolve(-23005423502733L), TextTable.resolve(-23035488273805L), TextTable.resolve(-23061258077581L), 1),

            new ModelAd(AdManager.PROVIDER_3, TextTable.resolve(-23095617815949L), TextTable.resolve(-23121387619725L), TextTable.resolve(-23147157423501L), 5),

            new ModelAd(AdManager.PROVIDER_4, TextTable.resolve(-23181517161869L), TextTable.resolve(-23211581932941L), TextTable.resolve(-23241646704013L), 1),

            new ModelAd(AdManager.PROVIDER_5, TextTable.resolve(-23276006442381L), TextTable.resolve(-23297481278861L), TextTable.resolve(-23318956115341L), 1)
    ));
  }

  public AdMode getAdMode() {
    // Checks run in this order and the first match wins. APP, INTER, NATIVE and OPEN depend on
    // type alone, while each banner size also needs a matching type1. Anything else gives ERR.
    if (TextUtils.equals(type, TextTable.resolve(-22133545141645L))) {
      return AdMode.APP;
    }
    if (TextUtils.equals(type, TextTable.resolve(-22150725010829L)) && TextUtils.equals(type1, TextTable.resolve(-22180789781901L))) {
      return AdMode.BANNER_NORMAL;
    }
    if (TextUtils.equals(type, TextTable.resolve(-22210854552973L)) && TextUtils.equals(type1, TextTable.resolve(-22240919324045L))) {
      return AdMode.BANNER_SMART;
    }
    if (TextUtils.equals(type, TextTable.resolve(-22266689127821L)) && TextUtils.equals(type1, TextTable.resolve(-22296753898893L))) {
      return AdMode.BANNER_LARGE;
    }
    if (TextUtils.equals(type, TextTable.resolve(-22322523702669L))) {
      return AdMode.INTER;
    }
    if (TextUtils.equals(type, TextTable.resolve(-22348293506445L))) {
      return AdMode.NATIVE;
    }
    if (TextUtils.equals(type, TextTable.resolve(-22378358277517L))) {
      return AdMode.OPEN;
    }
    return AdMode.ERR;
  }

  public ModelAd(String id, String type, String type1, String key, int value) {
    this.id = id;
    this.type = type;
    this.type1 = type1;
    this.key = key;
    this.value = value;
  }

  @Override
  public int compareTo(ModelAd o) {
    return 0;
  }

  public String getId() {
    return id;
  }

  public String getKey() {
    return key;
  }

  public String getType() {
    return type;
  }

  public String getType1() {
    return type1;
  }

  public int getValue() {
    return value;
  }

  public boolean isApp() {
    return getAdMode() == AdMode.APP;
  }

  public boolean isBanner() {
    // Can call getAdMode up to three times, once for each banner size.
    return getAdMode() == AdMode.BANNER_NORMAL || getAdMode() == AdMode.BANNER_SMART || getAdMode() == AdMode.BANNER_LARGE;
  }

  public boolean isInter() {
    return getAdMode() == AdMode.INTER;
  }

  public boolean isNative() {
    return getAdMode() == AdMode.NATIVE;
  }

  public boolean isOpen() {
    return getAdMode() == AdMode.OPEN;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setType1(String type1) {
    this.type1 = type1;
  }

  public void setValue(int value) {
    this.value = value;
  }
}
