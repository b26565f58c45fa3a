// Stand-in for the banner sizes of the ads library.
package com.google.android.gms.ads;

public class d {
    /** The banner size the screens ask for. */
    public static final d g = new d();

    private d() {
    }
}
