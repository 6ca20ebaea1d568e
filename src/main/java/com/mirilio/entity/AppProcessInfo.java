/*
 * Carries one scanned process's identity, memory and flags between threads and screens. It is
 * Parcelable, so lists of it can go into intents. Equality and hashing use only the package name,
 * so lists and sets treat processes of one package as one.
 */
package com.mirilio.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A running app found by a scan; two entries of the same package are the same app.
 */
public class AppProcessInfo implements Parcelable {
    public String processName;
    public String appName;
    public String packageName;
    public boolean isSystem;
    public double batteryPercent;
    public int pid;
    public int uid;
    public long memory;

    public AppProcessInfo() {
    }

    /**
     * The name, system flag, battery share and memory stay at their defaults until set.
     */
    public AppProcessInfo(String packageName, String processName, int pid, int uid) {
        this.packageName = packageName;
        this.processName = processName;
        this.pid = pid;
        this.uid = uid;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other scrambles the values.
     */
    protected AppProcessInfo(Parcel in) {
        processName = in.readString();
        appName = in.readString();
        packageName = in.readString();
        isSystem = in.readInt() != 0;
        batteryPercent = in.readDouble();
        pid = in.readInt();
        uid = in.readInt();
        memory = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(processName);
        dest.writeString(appName);
        dest.writeString(packageName);
        // The boolean travels as 1 or 0, and any nonzero value reads back as true.
        dest.writeInt(isSystem ? 1 : 0);
        dest.writeDouble(batteryPercent);
        dest.writeInt(pid);
        dest.writeInt(uid);
        dest.writeLong(memory);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppProcessInfo> CREATOR = new Creator<AppProcessInfo>() {
        @Override
        public AppProcessInfo createFromParcel(Parcel source) {
            return new AppProcessInfo(source);
        }

        @Override
        public AppProcessInfo[] newArray(int size) {
            return new AppProcessInfo[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null packages as equal.
        return o instanceof AppProcessInfo && TextUtils.equals(packageName, ((AppProcessInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null package hashes to 0.
        return packageName == null ? 0 : packageName.hashCode();
    }
}
