// Replacement for the support library's fragment: a framework Fragment whose renamed members hand on
// to the framework's own.
package android.support.v4.app;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class h extends Fragment {

    public h() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    // Creates the fragment's view.
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public Activity f() {
        return getActivity();
    }

    public Resources g() {
        return getResources();
    }

    public boolean l() {
        return isVisible();
    }

    @Override
    public void onStart() {
        super.onStart();
        o();
    }

    // Runs at start.
    public void o() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        t();
    }

    // Runs at destroy.
    public void t() {
    }

    public String a(int resId) {
        return getString(resId);
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    public void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        a(requestCode, resultCode, data);
    }

    // The result of a(Intent, int).
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
