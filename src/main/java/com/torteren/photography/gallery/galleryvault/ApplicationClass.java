package com.torteren.photography.gallery.galleryvault;

import android.app.Application;

import b.a.a.a.c_2;
import com.crashlytics.android.Crashlytics;

public class ApplicationClass extends Application {
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any activity starts.
        c_2.a(this, new Crashlytics());
    }
}
