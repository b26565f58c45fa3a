// Stand-in for the banner sizes of the ads library.
package com.google.android.gms.ads;

public class AdSize {
    /** The banner size the screens ask for. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
