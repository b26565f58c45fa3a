// Replacement for the pattern-lock library's view: nine nodes in a 3x3 grid, joined by touch; when
// the finger lifts, the joined nodes (1 to 9, row by row) go to the callback as a string.
package com.takwolf.android.lock9;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Lock9View extends View {

    public interface CallBack {
        void onFinish(String password);
    }

    private final StringBuilder joined = new StringBuilder();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CallBack callBack;

    public Lock9View(Context context) {
        this(context, null);
    }

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(8);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /** Forgets the joined nodes. */
    public void clear() {
        joined.setLength(0);
        invalidate();
    }

    private float centerX(int node) {
        return (node % 3 + 0.5f) * getWidth() / 3f;
    }

    private float centerY(int node) {
        return (node / 3 + 0.5f) * getHeight() / 3f;
    }

    /** The node (0 to 8) whose circle holds the point, or -1. */
    private int nodeAt(float x, float y) {
        float radius = Math.min(getWidth(), getHeight()) / 9f;
        for (int node = 0; node < 9; node++) {
            if (Math.hypot(x - centerX(node), y - centerY(node)) <= radius) {
                return node;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                joined.setLength(0);
            case MotionEvent.ACTION_MOVE:
                int node = nodeAt(event.getX(), event.getY());
                if (node >= 0 && joined.indexOf(String.valueOf(node + 1)) < 0) {
                    joined.append(node + 1);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (joined.length() > 0 && callBack != null) {
                    callBack.onFinish(joined.toString());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 1; i < joined.length(); i++) {
            int from = joined.charAt(i - 1) - '1';
            int to = joined.charAt(i) - '1';
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), linePaint);
        }
        PatternStyle style = new PatternStyle(getContext());
        Drawable normal = getContext().getDrawable(style.normal());
        Drawable selected = getContext().getDrawable(style.selected());
        int radius = (int) (Math.min(getWidth(), getHeight()) / 9f);
        for (int node = 0; node < 9; node++) {
            Drawable image = joined.indexOf(String.valueOf(node + 1)) >= 0 ? selected : normal;
            int x = (int) centerX(node);
            int y = (int) centerY(node);
            image.setBounds(x - radius, y - radius, x + radius, y + radius);
            image.draw(canvas);
        }
    }
}
