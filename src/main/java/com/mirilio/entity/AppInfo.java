/*
 * Plain bean holding a name and a package, both null until set; the games-table AppInfo extends
 * it.
 */
package com.mirilio.entity;

/**
 * An app by name and package, as the boost whitelist keeps it.
 */
public class AppInfo {
    private String appName;
    private String packageName;

    public AppInfo() {
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
