// Replacement for the support library's action bar: hands each call on to the framework ActionBar
// and does nothing when there is none.
package android.support.v7.app;

import android.graphics.drawable.Drawable;

public class ActionBar {
    private final android.app.ActionBar actionBar;

    public ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setTitle(CharSequence title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void setDisplayShowTitleEnabled(boolean show) {
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(show);
        }
    }

    public void setDisplayHomeAsUpEnabled(boolean show) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(show);
        }
    }

    public void setDisplayShowHomeEnabled(boolean show) {
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(show);
        }
    }

    // Null gives the theme's default.
    public void setHomeAsUpIndicator(Drawable indicator) {
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(indicator);
        }
    }
}
