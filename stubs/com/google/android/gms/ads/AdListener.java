// Stand-in for the ad listener of the ads library: no ad is ever filled, so only onAdFailedToLoad
// is called.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    /** Loading failed with the given error code (3: no fill). */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** Posts "no fill" to the listener on the main looper. */
    static void postNoFill(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onAdFailedToLoad(3);
            }
        });
    }
}
