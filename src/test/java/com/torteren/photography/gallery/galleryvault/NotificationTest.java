/*
 * Checks the daily reminder path. MainActivity schedules a repeating alarm, firing it posts a
 * notification, and the notification's content intent opens NotificationDisplayClass, whose grid
 * fills with three rows and their icons. An AppServer listens on port 8765 for each test. Other
 * tests cover the offline alert and toolbar back, the settings switch that stops notifications,
 * and AppThemeAdapter dropping a recycled row's old icon. Alarms, notifications and started
 * activities are all read from the shadows of one Robolectric application.
 */
package com.torteren.photography.gallery.galleryvault;

import static com.torteren.photography.gallery.galleryvault.HiddenPhotosTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvedex.adapter.AppThemeAdapter;
import com.selvedex.model.AppListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Started before and stopped after every test, so each test gets its own server and the port
     * is freed.
     */
    private AppServer server;
    /**
     * The Robolectric application; its system services hold the alarms, notifications and started
     * intents the tests inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = AppServer.start(8765);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fires the daily alarm the main screen scheduled; returns the notification manager. */
    private NotificationManager fireAlarm() throws Exception {
        // Takes the alarm MainActivity scheduled; asserting INTERVAL_DAY proves it repeats daily
        // rather than firing once.
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // Sends the alarm's PendingIntent as the system would, and the idle lets the broadcast's
        // work run before notifications are read.
        alarm.operation.send();
        idle();
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * True only when the grid has a row and the first row's ivAppTheme already holds a
     * BitmapDrawable.
     */
    private static boolean iconLoaded(GridView grid) {
        return grid.getChildCount() > 0
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.ivAppTheme)).getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void alarmNotificationOpensServedAppList() throws Exception {
        // Building MainActivity is what schedules the alarm that fireAlarm reads.
        Robolectric.buildActivity(MainActivity.class).setup();
        Notification notification = shadowOf(fireAlarm()).getAllNotifications().get(0);
        notification.contentIntent.send();
        idle();
        // The notification starts the screen through the application, so the intent is popped from
        // the application's shadow, not an activity's.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NotificationDisplayClass.class.getName(), started.getComponent().getClassName());

        // Built with the started intent so the screen sees exactly what the notification sent.
        NotificationDisplayClass display = Robolectric.buildActivity(NotificationDisplayClass.class, started).setup().get();
        GridView grid = (GridView) display.findViewById(R.id.themegrid);
        // The rows and icons come from background work, so this polls up to 400 rounds of idle
        // plus 20 ms sleep, about 8000 ms, and stops early once three rows show and the first icon
        // is loaded.
        for (int i = 0; i < 400 && !(grid.getChildCount() == 3 && iconLoaded(grid)); i++) {
            idle();
            Thread.sleep(20);
        }
        // A timed-out loop falls through to these asserts, which then fail.
        assertEquals(3, grid.getChildCount());
        assertEquals("Weather", ((TextView) grid.getChildAt(1).findViewById(R.id.tvAppName)).getText().toString());
        assertTrue(iconLoaded(grid));

        // Clicks position 1, the "Weather" row, which must start a view intent for that app's
        // store page.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.weather",
                shadowOf(display).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineShowsAlertAndToolbarBackCloses() {
        // No active network, so the screen shows its alert while it starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NotificationDisplayClass display = Robolectric.buildActivity(NotificationDisplayClass.class).setup().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please check your internet connection!", shadowOf(alert).getMessage().toString());

        alert.dismiss();
        ViewGroup toolbar = (ViewGroup) display.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar; its back arrow is one of them, and
        // clicking it finishes the screen.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(display.isFinishing());
    }

    @Test
    public void notificationSwitchedOffInSettingsPostsNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens settings, where lout_notification switches notifications off.
        main.findViewById(R.id.ivSetting).performClick();
        idle();
        main.findViewById(R.id.lout_notification).performClick();
        // The alarm is still scheduled (fireAlarm asserts it), yet firing it posts no
        // notification.
        assertEquals(0, shadowOf(fireAlarm()).size());
    }

    /** A row rebound to another app drops the earlier app's icon at once, then shows its own. */
    @Test
    public void recycledRowShowsOnlyItsOwnIcon() throws Exception {
        List<AppListResponse.AppItem> items = new ArrayList<>();
        // Writes two blank PNG icons, 8 and 16 pixels wide, so the icon width shown tells which
        // item's icon a row holds.
        for (int size : new int[]{8, 16}) {
            File icon = new File(app.getCacheDir(), size + ".png");
            try (FileOutputStream out = new FileOutputStream(icon)) {
                Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 90, out);
            }
            AppListResponse.AppItem item = new AppListResponse.AppItem();
            item.iconUrl = "file://" + icon.getPath();
            items.add(item);
        }
        AppThemeAdapter adapter = new AppThemeAdapter(Robolectric.buildActivity(Activity.class).setup().get());
        adapter.setItems(items);
        // A null convertView makes the adapter inflate a new row for item 0.
        View row = adapter.getView(0, null, null);
        ImageView icon = row.findViewById(R.id.ivAppTheme);
        // Waits until the 8-pixel icon of item 0 has loaded into the row.
        waitFor(() -> icon.getDrawable() != null && icon.getDrawable().getIntrinsicWidth() == 8);
        // Passes the same row as convertView for item 1, as a recycling grid would.
        adapter.getView(1, row, null);
        // The old icon is cleared during getView itself, before item 1's icon loads.
        assertNull(icon.getDrawable());
        // Then the 16-pixel icon of item 1 arrives in the same row.
        waitFor(() -> icon.getDrawable() != null && icon.getDrawable().getIntrinsicWidth() == 16);
    }
}
