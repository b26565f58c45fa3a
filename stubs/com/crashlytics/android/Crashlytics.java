// Stand-in for the crash reporting kit handed to b.a.a.a.c_2.a; it does nothing.
package com.crashlytics.android;

public class Crashlytics {
}
