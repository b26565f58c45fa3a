// Stand-in for the native ad base of the ads library; no ad is ever made.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class c_2 {
    /** An image of a native ad. */
    public abstract static class b_2 {
        public abstract Drawable a();
    }
}
