// Stand-in for the native ad loader of the ads library: it never fills an ad, each request
// reports "no fill" to the ad listener.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.g;

public class b_2 {
    private final com.google.android.gms.ads.a_2 listener;

    b_2(com.google.android.gms.ads.a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        com.google.android.gms.ads.a_2.postNoFill(listener);
    }

    public static class a_2 {
        private com.google.android.gms.ads.a_2 listener;

        public a_2(Context context, String adUnitId) {
        }

        /** The app install ad listener; never called. */
        public a_2 a(g.a_2 onAppInstallAdLoaded) {
            return this;
        }

        public a_2 a(com.google.android.gms.ads.a_2 listener) {
            this.listener = listener;
            return this;
        }

        public b_2 a() {
            return new b_2(listener);
        }
    }
}
