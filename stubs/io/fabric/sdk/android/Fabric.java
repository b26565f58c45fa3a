// Stand-in for the crash reporting start-up: keeps the kits it is given and reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Object[] kits;

    public static void with(Context context, Object... kits) {
        Fabric.kits = kits;
    }
}
