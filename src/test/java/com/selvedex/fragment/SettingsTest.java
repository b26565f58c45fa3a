/*
 * Drives the settings rows reached from MainActivity and checks what each one starts or stores:
 * the store and about pages, the security question screen, the notification toggle, and uninstall
 * protection backed by device admin. Each test starts an AppServer on port 8765, stops it
 * afterwards, and grants storage permission before any activity is built. openSettings builds
 * MainActivity and clicks the view that opens settings. click then runs pending main-looper work,
 * so later assertions see the intents, dialogs and icons that result. Icons are compared by fill
 * colour through assertIcon.
 */
package com.selvedex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selvedex.utils.AppUtils;
import com.selvedex.utils.DeviceAdmin;
import com.torteren.photography.gallery.galleryvault.AboutusActivity;
import com.torteren.photography.gallery.galleryvault.ConfirmEmailActivity;
import com.torteren.photography.gallery.galleryvault.MainActivity;
import com.torteren.photography.gallery.galleryvault.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its Robolectric shadow lets the tests make DeviceAdmin active or inactive without going
     * through the system screen.
     */
    private final DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
    private final ComponentName admin = new ComponentName(app, DeviceAdmin.class);
    private AppServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // A new server is started for each test; the uninstall test reads lastEmail from it.
        server = AppServer.start(8765);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openSettings(int viewId) {
        // setup runs create, start and resume. The controller is kept so that a test can move the
        // activity through later lifecycle steps.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(viewId);
    }

    private void click(int viewId) {
        main.findViewById(viewId).performClick();
        idle();
    }

    private String nextData() {
        // getNextStartedActivity removes the intent it returns, so successive calls step through
        // the started activities in order.
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    /** The icons are solid shapes told apart by their colour. */
    private void assertIcon(int drawableId, int viewId) {
        // Both drawables must be GradientDrawable or the cast fails, and only the default colour
        // of each fill is compared.
        assertEquals(((GradientDrawable) main.getDrawable(drawableId)).getColor().getDefaultColor(),
                ((GradientDrawable) ((ImageView) main.findViewById(viewId)).getDrawable()).getColor().getDefaultColor());
    }

    @Test
    public void rowsOpenStorePagesAboutAndSecurityQuestion() {
        AppUtils.putStringPref(app, "pin", "1234");
        openSettings(R.id.lout_settings);

        click(R.id.lout_rate);
        // Each row's intent is read before the next row is clicked, so each intent taken belongs
        // to the row just clicked.
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), nextData());
        click(R.id.lout_more);
        assertEquals(main.getString(R.string.more_from_us), nextData());

        click(R.id.laout_aboutus);
        AboutusActivity about = Robolectric.buildActivity(AboutusActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Gallery Vault (V 1.0)", ((TextView) about.findViewById(R.id.tvappname)).getText().toString());

        click(R.id.lout_changeemail);
        // The change-email row starts ConfirmEmailActivity for result, and the screen is built
        // from that very intent.
        ConfirmEmailActivity confirm = Robolectric.buildActivity(ConfirmEmailActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        ((Spinner) confirm.findViewById(R.id.spinner)).setSelection(3);
        ((EditText) confirm.findViewById(R.id.security_ans)).setText("Rex");
        // Runs any work posted by the spinner selection and the text change before Done is tapped.
        idle();
        confirm.findViewById(R.id.tvDone).performClick();
        // Spinner position 3 gives the pet question. The answer is stored lower-cased, the pin is
        // unchanged, and the screen finishes with RESULT_OK.
        assertEquals("What is your pet name?", AppUtils.getStringPref(app, "ITEM"));
        assertEquals("rex", AppUtils.getStringPref(app, "ANS"));
        assertEquals("1234", AppUtils.getStringPref(app, "pin"));
        assertTrue(confirm.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
    }

    @Test
    public void notificationRowFlipsPreferenceAndIcon() {
        openSettings(R.id.ivSetting);
        assertIcon(R.drawable.sound_on, R.id.notification);
        click(R.id.lout_notification);
        // Each tap flips is_service_running between 0 and 1 and swaps the icon: sound_on shows
        // while the value is 0, sound_off while it is 1.
        assertEquals(1, AppUtils.getIntPref(app, "is_service_running"));
        assertIcon(R.drawable.sound_off, R.id.notification);
        click(R.id.lout_notification);
        assertEquals(0, AppUtils.getIntPref(app, "is_service_running"));
        assertIcon(R.drawable.sound_on, R.id.notification);
    }

    @Test
    public void preventUninstallActivatesAdminAndSendsStoredEmail() throws Exception {
        AppUtils.putStringPref(app, "valid_email", "me@example.com");
        openSettings(R.id.ivSetting);
        // With no active admin, the protection icon starts as sound_off.
        assertIcon(R.drawable.sound_off, R.id.preventBtn);

        click(R.id.preventuninstall);
        // Pressing positive on the confirmation dialog is what requests admin activation, for
        // result with request code 17.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        assertEquals(17, request.requestCode);

        // The system's activation screen covers the app, the user activates, the app comes back.
        controller.pause().stop();
        // The admin is made active while the activity is stopped, before restart, so both the
        // returned result and resume see it as active.
        shadowOf(dpm).setActiveAdmin(admin);
        controller.restart();
        // The result is delivered between restart and resume, the same order the platform uses
        // when an activity comes back to the front.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        controller.resume();
        assertIcon(R.drawable.sound_on, R.id.preventBtn);

        // Polls up to 400 rounds, each running main-looper work and then sleeping 20 ms, about 8
        // seconds in all. The sleep gives work on other threads time to finish before its toast is
        // posted.
        for (int i = 0; i < 400 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals("Please check your email. We sent notification to your email.", ShadowToast.getTextOfLatestToast());
        // The stored valid_email value is what the AppServer receives.
        assertEquals("me@example.com", server.lastEmail());
    }

    @Test
    public void preventUninstallTapWhileActiveRemovesAdmin() {
        shadowOf(dpm).setActiveAdmin(admin);
        openSettings(R.id.ivSetting);
        assertIcon(R.drawable.sound_on, R.id.preventBtn);

        // Captured before the click, so assertSame shows that no new dialog was created; both
        // values may be null.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(R.id.preventuninstall);
        // When the admin is already active, one tap removes it at once and flips the icon, with no
        // dialog and no activation request.
        assertFalse(dpm.isAdminActive(admin));
        assertIcon(R.drawable.sound_off, R.id.preventBtn);
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
