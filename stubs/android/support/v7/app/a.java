// Replacement for the support library's action bar: hands each call on to the framework ActionBar
// and does nothing when there is none.
package android.support.v7.app;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public class a {
    private final ActionBar actionBar;

    public a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    // Title.
    public void a(CharSequence title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    // Show the title.
    public void a(boolean show) {
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(show);
        }
    }

    // Show home as up.
    public void b(boolean show) {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(show);
        }
    }

    // Show home.
    public void c(boolean show) {
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(show);
        }
    }

    // Home-as-up indicator; null gives the theme's default.
    public void a(Drawable indicator) {
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(indicator);
        }
    }
}
