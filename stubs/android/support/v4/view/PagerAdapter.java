// Replacement for the support library's pager adapter: makes, removes and counts the ViewPager's pages.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    ViewPager pager;

    // Makes the page at this position, adds its view to the container and returns its key.
    public abstract Object instantiateItem(ViewGroup container, int position);

    // Removes the page made for this position.
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    // Whether the view is the page with this key.
    public abstract boolean isViewFromObject(View view, Object object);

    public abstract int getCount();

    // The data changed: the attached pager makes its pages again.
    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.dataSetChanged();
        }
    }
}
