/*
 * Builds the settings screen: rows for changing the security email, toggling the
 * is_service_running preference, opening the store and "more" links, the about screen, and
 * uninstall prevention through device admin. devicePolicyManager and adminComponent must be set
 * before bindViews and setClickListeners, because setClickListeners reads them to draw the prevent
 * icon. Enabling prevention runs a confirm dialog, then the system add-admin screen under request
 * code 17; only RESULT_OK there leads onActivityResult to post the saved email to a server, whose
 * answer PreventUninstallHandler shows as a toast. Disabling removes the admin at once, and
 * onStart redraws the icon from the live admin state.
 */
package com.selvedex.fragment;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torteren.photography.gallery.galleryvault.AboutusActivity;
import com.torteren.photography.gallery.galleryvault.ConfirmEmailActivity;
import com.torteren.photography.gallery.galleryvault.R;
import com.selvedex.utils.AppUtils;
import com.selvedex.utils.DeviceAdmin;

import cz.msebera.android.httpclient.Header;

public class SettingsFragment extends Fragment {

    /**
     * Row layouts looked up in bindViews; setClickListeners attaches their actions.
     */
    RelativeLayout rateLayout, moreLayout, aboutLayout, notificationLayout,preventUninstallLayout, changeEmailLayout;
    ImageView notificationIcon, preventIcon;
    DevicePolicyManager devicePolicyManager;
    ComponentName adminComponent;

    /**
     * Posts a single "email" parameter read from the valid_email preference to the URL in
     * R.string.uninstall_prevent, with a 60-second timeout; PreventUninstallHandler receives the
     * result.
     */
    private void requestUninstallPrevention () {
        RequestParams params = new RequestParams();
        params.put("email",AppUtils.getStringPref(getActivity(),"valid_email"));

        Log.e("app hide response", "" + params);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60 * 1000);
        client.post(getString(R.string.uninstall_prevent), params, new PreventUninstallHandler());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting,container,false);
        // Both must be ready before setClickListeners runs, because it checks isAdminActive while
        // drawing the prevent icon.
        devicePolicyManager = (DevicePolicyManager)getActivity().getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(getActivity(), DeviceAdmin.class);
        bindViews(rootView);
        setClickListeners();
        // A stored 1 shows sound_off and anything else shows sound_on, the same mapping the
        // notification row's toggle uses.
        if (AppUtils.getIntPrefDefault(getActivity(), "is_service_running") == 1 )
            notificationIcon.setImageResource(R.drawable.sound_off);
        else
            notificationIcon.setImageResource(R.drawable.sound_on);

        return rootView;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful device-admin request leads to the server call; request code 3 from the
        // email screen is not acted on here.
        if (resultCode == getActivity().RESULT_OK && requestCode == 17) {
            requestUninstallPrevention();
        }
    }



    public void setClickListeners() {

        // Opens ConfirmEmailActivity with from set to "changeSecurity" and the stored pin in the
        // extras, under request code 3.
        changeEmailLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ConfirmEmailActivity.class);
                Bundle b = new Bundle();
                b.putString("from", "changeSecurity");
                b.putString("Pin", AppUtils.getStringPref(getActivity(), "pin"));
                intent.putExtras(b);
                startActivityForResult(intent, 3);
            }
        });

        // Flips is_service_running between 0 and 1 and swaps the icon to match; any value other
        // than 1 counts as off.
        notificationLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.getIntPrefDefault(getActivity(), "is_service_running") == 1 ){
                    notificationIcon.setImageResource(R.drawable.sound_on);
                    AppUtils.putIntPrefSync(getActivity(), "is_service_running", 0);
                } else {
                    AppUtils.putIntPrefSync(getActivity(), "is_service_running", 1);
                    notificationIcon.setImageResource(R.drawable.sound_off);
                }
            }
        });

        rateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The store page address is built from this app's package name, so it follows the
                // installed package.
                String url = "https://play.google.com/store/apps/details?id=" +  getActivity().getApplicationContext().getPackageName();
                Intent rateintent = new Intent(Intent.ACTION_VIEW);
                rateintent.setData(Uri.parse(url));
                startActivity(rateintent);
            }
        });

        moreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = getString(R.string.more_from_us);
                Intent moreintent = new Intent(Intent.ACTION_VIEW);
                moreintent.setData(Uri.parse(url));
                startActivity(moreintent);
            }
        });

        aboutLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AboutusActivity.class);
                startActivity(intent);
            }
        });

        // Uninstall prevention code
        if (!devicePolicyManager.isAdminActive(adminComponent)) {// not device admin
            // Same mapping as onStart: without active admin, the icon is selected and shows
            // sound_off.
            preventIcon.setSelected(true);
            preventIcon.setImageResource(R.drawable.sound_off);
        } else {
            preventIcon.setSelected(false);
            preventIcon.setImageResource(R.drawable.sound_on);
        }
        preventUninstallLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Enabling goes through a confirm dialog and the system screen; disabling below
                // happens at once with no dialog.
                if (!devicePolicyManager.isAdminActive(adminComponent)) {// not device admin
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {

                                case DialogInterface.BUTTON_POSITIVE:
                                    //Yes button clicked, ask to become device admin
                                    ComponentName demoDeviceAdmin = new ComponentName(getActivity(), DeviceAdmin.class);
                                    Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
                                    intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, demoDeviceAdmin);
                                    intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "Click on Activate button to not allow others to uninstall your application and set app as device admin.");
                                    // The outcome arrives in onActivityResult with code 17, and
                                    // the email request is sent only on RESULT_OK.
                                    startActivityForResult(intent, 17);
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    //No button clicked
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Enabling this feature other users can't unistall " + getResources().getString(R.string.app_name) + ". When you want to unistall the app turn off this.").setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
                } else {
                    // Removes admin without any server call, then shows the off state right away.
                    devicePolicyManager.removeActiveAdmin(adminComponent);
                    preventIcon.setSelected(true);
                    preventIcon.setImageResource(R.drawable.sound_off);
                }
            }
        });
    }

    /**
     * Must run before setClickListeners and before any use of notificationIcon, all of which read
     * these fields.
     */
    public void bindViews(View rootView) {
        rateLayout = (RelativeLayout) rootView.findViewById(R.id.lout_rate);
        moreLayout = (RelativeLayout) rootView.findViewById(R.id.lout_more);
        aboutLayout = (RelativeLayout) rootView.findViewById(R.id.laout_aboutus);
        notificationLayout = (RelativeLayout) rootView.findViewById(R.id.lout_notification);
        preventUninstallLayout = (RelativeLayout) rootView.findViewById(R.id.preventuninstall);
        changeEmailLayout = (RelativeLayout) rootView.findViewById(R.id.lout_changeemail);
        notificationIcon = (ImageView) rootView.findViewById(R.id.notification);
        preventIcon = (ImageView) rootView.findViewById(R.id.preventBtn);
    }

    @Override
    public void onStart(){
        super.onStart();
        // Runs on every return to the screen, so the icon follows admin changes made in the system
        // screen or in device settings.
        if (!devicePolicyManager.isAdminActive(adminComponent)) {// not device admin
            preventIcon.setSelected(true);
            preventIcon.setImageResource(R.drawable.sound_off);
        } else {
            preventIcon.setSelected(false);
            preventIcon.setImageResource(R.drawable.sound_on);
        }
    }
    /**
     * onSuccess shows the email toast; onFailure tells the user that no notification was set up.
     */
    class PreventUninstallHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Uses the outer fragment's activity as the toast context for both outcomes.
            Toast.makeText(SettingsFragment.this.getActivity(), "Could not set up the email notification. Please try again.", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Toast.makeText(SettingsFragment.this.getActivity(), "Please check your email. We sent notification to your email.",Toast.LENGTH_SHORT).show();
        }
    }
}
