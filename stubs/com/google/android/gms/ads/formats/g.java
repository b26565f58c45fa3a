// Stand-in for the app install ad of the ads library; no ad is ever made.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class g extends c_2 {
    /** Headline. */
    public abstract CharSequence b();

    /** Images. */
    public abstract List<c_2.b_2> c();

    /** Body. */
    public abstract CharSequence d();

    /** Icon. */
    public abstract c_2.b_2 e();

    /** Call to action. */
    public abstract CharSequence f();

    /** Told when an app install ad has loaded. */
    public interface a_2 {
        void a(g appInstallAd);
    }
}
