// Stand-in for an ad request of the ads library; it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /** Ignored. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
