// Stand-in for the ad listener of the ads library: no ad is ever filled, so only a(int) is called.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class a_2 {
    /** An ad loaded. */
    public void a() {
    }

    /** Loading failed with the given error code (3: no fill). */
    public void a(int errorCode) {
    }

    /** Posts "no fill" to the listener on the main looper. */
    static void postNoFill(final a_2 listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.a(3);
            }
        });
    }
}
