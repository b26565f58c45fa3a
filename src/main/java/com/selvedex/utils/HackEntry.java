package com.selvedex.utils;

/**
 * One intruder record: the front camera picture (the back one sits beside it as backPic...),
 * the package of the app that was locked, and the time as text.
 */
public class HackEntry {
    private final String frontImagePath;
    private final String packageName;
    private final String time;

    public HackEntry(String frontImagePath, String packageName, String time) {
        this.frontImagePath = frontImagePath;
        this.packageName = packageName;
        this.time = time;
    }

    public String getFrontImagePath() {
        return frontImagePath;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTime() {
        return time;
    }
}
