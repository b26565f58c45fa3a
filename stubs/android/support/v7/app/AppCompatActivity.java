// Replacement for the support library's AppCompatActivity: a framework Activity that hands the
// toolbar, action bar and fragment manager on to the framework's own.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.m;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    // The same as setSupportActionBar.
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    // The action bar; its calls do nothing while the activity has none.
    public a g() {
        return new a(getActionBar());
    }

    // The fragment manager.
    public m f() {
        return new m(getFragmentManager());
    }
}
