// Replacement for the support library's fragment transaction: hands on to the framework FragmentTransaction.
package android.support.v4.app;

import android.app.FragmentTransaction;

public class r {
    private final FragmentTransaction transaction;

    public r(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    // Replaces the fragment in the container.
    public r a(int containerId, h fragment, String tag) {
        transaction.replace(containerId, fragment, tag);
        return this;
    }

    // Adds the transaction to the back stack.
    public r a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    // Commits; the change runs on the main looper.
    public int c() {
        return transaction.commit();
    }
}
