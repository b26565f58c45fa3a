// Replacement for the zoomable image view's base: an android.widget.ImageView whose display type
// picks the framework's scale type.
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class a_2 extends ImageView {
    /** How the image is fitted into the view. */
    public enum a_3 {
        FIT_TO_SCREEN, FIT_IF_BIGGER, NONE
    }

    public a_2(Context context) {
        super(context);
    }

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayType(a_3 type) {
        switch (type) {
            case FIT_TO_SCREEN:
                setScaleType(ScaleType.FIT_CENTER);
                break;
            case FIT_IF_BIGGER:
                setScaleType(ScaleType.CENTER_INSIDE);
                break;
            default:
                setScaleType(ScaleType.CENTER);
                break;
        }
    }
}
