// Replacement for the support library's ViewPager, built on the framework ViewGroup: keeps the
// current page and those within the offscreen limit made by the adapter, shows only the current
// one (the others are GONE), and a horizontal swipe moves one page.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {
    private PagerAdapter adapter;
    private int currentItem;
    private int offscreenPageLimit = 1;
    private final List<Integer> itemPositions = new ArrayList<>();
    private final List<Object> itemObjects = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            destroyItems();
            adapter.pager = null;
        }
        adapter = newAdapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.pager = this;
            populate();
        }
    }

    public void setCurrentItem(int item) {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        item = Math.max(0, Math.min(item, count - 1));
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        populate();
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = Math.max(1, limit);
        if (adapter != null) {
            populate();
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Every page is destroyed and made again here, whereas the library's ViewPager asks the
     * adapter's getItemPosition and by default keeps the pages it already made.
     */
    void dataSetChanged() {
        destroyItems();
        populate();
    }

    private void destroyItems() {
        for (int i = 0; i < itemObjects.size(); i++) {
            adapter.destroyItem(this, itemPositions.get(i), itemObjects.get(i));
        }
        itemPositions.clear();
        itemObjects.clear();
    }

    // Makes the pages within the offscreen limit, removes the rest and shows the current one.
    private void populate() {
        int count = adapter.getCount();
        currentItem = Math.max(0, Math.min(currentItem, count - 1));
        int first = currentItem - offscreenPageLimit;
        int last = Math.min(currentItem + offscreenPageLimit, count - 1);
        for (int i = itemPositions.size() - 1; i >= 0; i--) {
            int position = itemPositions.get(i);
            if (position < first || position > last) {
                adapter.destroyItem(this, position, itemObjects.get(i));
                itemPositions.remove(i);
                itemObjects.remove(i);
            }
        }
        for (int position = Math.max(0, first); position <= last; position++) {
            if (!itemPositions.contains(position)) {
                itemObjects.add(adapter.instantiateItem(this, position));
                itemPositions.add(position);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean current = false;
            for (int j = 0; j < itemObjects.size(); j++) {
                if (itemPositions.get(j) == currentItem && adapter.isViewFromObject(child, itemObjects.get(j))) {
                    current = true;
                }
            }
            child.setVisibility(current ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Each page is measured at the pager's full size, whatever its own layout params say.
        int pageWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int pageHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(pageWidth, pageHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(0, 0, r - l, b - t);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return trackSwipe(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackSwipe(event);
        return true;
    }

    // Follows a swipe; returns true while it is dragging. On release after enough horizontal
    // distance it moves one page: a swipe to the left shows the next page.
    private boolean trackSwipe(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    dispatchScrollState(1);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    float distance = event.getX() - downX;
                    dragging = false;
                    dispatchScrollState(0);
                    // A release only has to pass a quarter of the width, and velocity is ignored,
                    // unlike the library's ViewPager, which also turns a fast fling into a page
                    // change. The page change is immediate, with no settling state 2 and no
                    // onPageScrolled calls, both of which the library sends.
                    if (Math.abs(distance) > Math.max(touchSlop, getWidth() / 4)) {
                        setCurrentItem(distance < 0 ? currentItem + 1 : currentItem - 1);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    dispatchScrollState(0);
                }
                break;
        }
        return dragging;
    }

    private void dispatchScrollState(int state) {
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageScrollStateChanged(state);
        }
    }

    // Scroll state 0 is idle, 1 dragging.
    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);

        /**
         * This stub never calls this method, whereas the library's ViewPager calls it while pages
         * move.
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    }
}
