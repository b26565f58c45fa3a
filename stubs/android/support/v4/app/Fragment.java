// Replacement for the support library's fragment: the framework Fragment, whose own members
// (onCreateView, getActivity, onStart, onActivityResult...) the app calls and overrides.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
