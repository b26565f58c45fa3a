// Replacement for the support library's pager adapter: makes, removes and counts the ViewPager's pages.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class p {
    ViewPager pager;

    // Makes the page at this position, adds its view to the container and returns its key.
    public abstract Object a(ViewGroup container, int position);

    // Removes the page made for this position.
    public abstract void a(ViewGroup container, int position, Object object);

    // Whether the view is the page with this key.
    public abstract boolean a(View view, Object object);

    // The number of pages.
    public abstract int b();

    // The data changed: the attached pager makes its pages again.
    public void c() {
        if (pager != null) {
            pager.dataSetChanged();
        }
    }
}
