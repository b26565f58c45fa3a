package com.selvedex.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Patterns;

import com.patternlock.activity.SavePatternLockActivty;
import com.torteren.photography.gallery.galleryvault.ChangeEmailActivity;
import com.torteren.photography.gallery.galleryvault.FirstActivity;

/**
 * Static helpers: the app's default shared preferences, e-mail validation, the change-password
 * menu and the daily notification alarm.
 */
public class AppUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Returns the stored string, or "" when the key is absent. */
    public static String getStringPref(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putStringPref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /** Returns the stored int, or 0 when the key is absent. */
    public static int getIntPref(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    /** The same as getIntPref: 0 when the key is absent. */
    public static int getIntPrefDefault(Context context, String key) {
        return getIntPref(context, key);
    }

    /** Stores the value in the background (apply). */
    public static void putIntPref(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** Stores the value at once (commit). */
    public static void putIntPrefSync(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    /** False for null or empty input. */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Lets the user pick what to change: the passcode (FirstActivity in its "change" flow), the
     * pattern (SavePatternLockActivty) or the recovery e-mail (ChangeEmailActivity).
     */
    public static void showChangePasswordDialog(final Activity activity) {
        String[] items = {"Change Passcode", "Change Pattern", "Change Email"};
        new AlertDialog.Builder(activity)
                .setTitle("Change Password")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        if (which == 0) {
                            intent = new Intent(activity, FirstActivity.class);
                            intent.putExtra("from_main", true);
                            intent.putExtra("type", "change");
                        } else if (which == 1) {
                            intent = new Intent(activity, SavePatternLockActivty.class);
                            intent.putExtra("type", "change");
                        } else {
                            intent = new Intent(activity, ChangeEmailActivity.class);
                        }
                        activity.startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Sends NotificationReceiver a broadcast once a day, the first one hour from now. The same
     * PendingIntent replaces an earlier alarm.
     */
    public static void scheduleAlarm(Context context) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
