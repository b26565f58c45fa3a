// Stand-in for the full-screen ad of the ads library: it never loads, each request reports
// "no fill" to the ad listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private a_2 listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    public void loadAd(c_2 request) {
        a_2.postNoFill(listener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
