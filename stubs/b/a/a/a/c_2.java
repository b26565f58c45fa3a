// Stand-in for the crash reporting start-up: keeps the kits it is given and reports nothing.
package b.a.a.a;

import android.content.Context;

public class c_2 {
    private static Object[] kits;

    public static void a(Context context, Object... kits) {
        c_2.kits = kits;
    }
}
