// Replacement for the support library's drawer toggle: listens to the DrawerLayout and keeps the
// toolbar's navigation description ("open" or "close" string) in step with the drawer.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class b_2 implements DrawerLayout.c {
    private final Toolbar toolbar;
    private final int openDescription;
    private final int closeDescription;
    private boolean open;

    public b_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        this.toolbar = toolbar;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
    }

    // Syncs the toolbar with the drawer state.
    public void a() {
        if (toolbar != null) {
            toolbar.setNavigationContentDescription(open ? closeDescription : openDescription);
        }
    }

    @Override
    public void a(View drawerView) {
        open = true;
        a();
    }

    @Override
    public void b(View drawerView) {
        open = false;
        a();
    }
}
