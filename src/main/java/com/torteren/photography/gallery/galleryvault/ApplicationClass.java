package com.torteren.photography.gallery.galleryvault;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class ApplicationClass extends Application {
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any activity starts.
        Fabric.with(this, new Crashlytics());
    }
}
