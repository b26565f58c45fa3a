// Replacement for the support library's fragment manager: hands on to the framework FragmentManager.
package android.support.v4.app;

import android.app.FragmentManager;

public class m {
    private final FragmentManager manager;

    public m(FragmentManager manager) {
        this.manager = manager;
    }

    // Begins a transaction.
    public r a() {
        return new r(manager.beginTransaction());
    }

    // The fragment in the container with this id.
    public h a(int id) {
        return (h) manager.findFragmentById(id);
    }

    // The fragment with this tag.
    public h a(String tag) {
        return (h) manager.findFragmentByTag(tag);
    }
}
