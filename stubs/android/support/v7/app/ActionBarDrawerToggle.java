// Replacement for the support library's drawer toggle: listens to the DrawerLayout and keeps the
// toolbar's navigation description ("open" or "close" string) in step with the drawer.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final Toolbar toolbar;
    private final int openDescription;
    private final int closeDescription;
    private boolean open;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        this.toolbar = toolbar;
        this.openDescription = openDescription;
        this.closeDescription = closeDescription;
    }

    // Syncs the toolbar with the drawer state.
    public void syncState() {
        if (toolbar != null) {
            toolbar.setNavigationContentDescription(open ? closeDescription : openDescription);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        open = true;
        syncState();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        open = false;
        syncState();
    }
}
