// Stand-in for an ad request of the ads library; it carries nothing.
package com.google.android.gms.ads;

public class c_2 {
    public static class a_2 {
        /** Marks a test device; ignored. */
        public a_2 b(String deviceId) {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
