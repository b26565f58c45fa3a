// Replacement for the support library's ActivityCompat under its renamed name: a(...) requests permissions.
package android.support.v4.app;

import android.app.Activity;

public class a_2 {

    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
