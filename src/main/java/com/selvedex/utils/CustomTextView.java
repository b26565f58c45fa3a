package com.selvedex.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose font can be switched to one of the fonts in assets.
 */
public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Loads the font file from assets, for example "french_script_mt.ttf". */
    public void setFonts(String fileName) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), fileName));
    }
}
