/*
 * Drives MainActivity under Robolectric and checks its navigation. Drawer rows and the settings
 * icon swap the fragment held in content_frame, back closes an open drawer before it asks to exit,
 * store rows start market intents, and the banner sits in its row while the interstitial's loading
 * dialog opens and then closes. A fresh activity and its drawer are built before every test. Every
 * click helper then idles the main looper, so work the app posts has run before anything is
 * asserted.
 */
package com.torteren.photography.gallery.galleryvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.selvedex.fragment.IntruderFragment;
import com.selvedex.fragment.LockedPhotosFragment;
import com.selvedex.fragment.SettingsFragment;
import com.selvedex.utils.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    MainActivity activity;
    DrawerLayout drawer;

    @Before
    public void startMainScreen() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever the activity posted to the main looper while starting, before any test
        // asserts on the first fragment.
        idle();
        drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
    }

    private static void idle() {
        // Runs every task now due on the main looper; without it, posted work stays queued and
        // asserts read stale views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Whatever fragment now occupies content_frame, or null if none does.
     */
    private Object shownFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void drawerRowsShowTheirFragmentsAndBackReturnsToThePhotoList() {
        assertTrue(shownFragment() instanceof LockedPhotosFragment);
        // The drawer opens from the END edge, so every drawer check uses Gravity.END.
        assertFalse(drawer.isDrawerOpen(Gravity.END));

        click(R.id.ivToogle);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        click(R.id.lout_hiddeneyes);
        assertTrue(shownFragment() instanceof IntruderFragment);
        // Picking a row both replaces the fragment and closes the drawer.
        assertFalse(drawer.isDrawerOpen(Gravity.END));

        click(R.id.ivSetting);
        assertTrue(shownFragment() instanceof SettingsFragment);

        // Back from settings lands on the photo list, not on the intruder screen opened before it.
        activity.onBackPressed();
        idle();
        assertTrue(shownFragment() instanceof LockedPhotosFragment);
    }

    @Test
    public void backClosesAnOpenDrawerFirstThenAsksBeforeExit() {
        click(R.id.ivToogle);
        activity.onBackPressed();
        idle();
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        // The first back only closes the drawer; the activity keeps running.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        idle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit App!", shadowOf(exit).getTitle().toString());
        // The negative button dismisses the exit dialog and leaves the app open; the positive one
        // below finishes it.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storeRowsOpenTheirStorePages() {
        click(R.id.lout_app1);
        // getNextStartedActivity pops one started intent, so each store row is checked against its
        // own intent.
        assertEquals("market://details?id=com.messagesgo.messanger",
                shadowOf(activity).getNextStartedActivity().getDataString());
        click(R.id.loutSmartManager);
        assertEquals("market://details?id=com.battery.smart.manager",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void adsNeverFillTheBannerGoesIntoItsRowAndTheLoadingDialogCloses() {
        LinearLayout ads = (LinearLayout) activity.findViewById(R.id.llAds);
        // The banner is added as the last child of llAds.
        assertTrue(ads.getChildAt(ads.getChildCount() - 1) instanceof AdView);
        // loadingDialog is a static field of AdManager; it is shown at once, and dismissed only
        // after the looper runs the work that follows.
        AdManager.showInterstitial(activity);
        assertTrue(AdManager.loadingDialog.isShowing());
        idle();
        assertFalse(AdManager.loadingDialog.isShowing());
    }
}
