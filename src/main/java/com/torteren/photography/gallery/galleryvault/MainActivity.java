/*
 * Runs the main screen: a toolbar, an end-side navigation drawer as wide as the screen, a content
 * frame that switches among four fragments, a banner ad and a native app-install ad. onCreate
 * reads the two ad IDs from resources and sets the layout before calling setupViews. setupViews
 * finds the views, initializes the ads SDK, registers this activity as the click listener (which
 * also starts the native ad load) and shows the locked-photos fragment. onClick sends each drawer
 * entry to a fragment, a store page or the password dialog, and onBackPressed closes the drawer,
 * returns to the photo list or asks to exit. onStart schedules an alarm the first time a stored
 * int preference reads 0.
 */
package com.torteren.photography.gallery.galleryvault;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.selvedex.fragment.ChangeThemeFragment;
import com.selvedex.fragment.IntruderFragment;
import com.selvedex.fragment.LockedPhotosFragment;
import com.selvedex.fragment.SettingsFragment;
import com.selvedex.utils.AdManager;
import com.selvedex.utils.AppUtils;

import java.util.List;

//This is main activity of application
public class MainActivity extends AppCompatActivity implements View.OnClickListener  {
    private int chooserType;
    private String mediaPath;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;
    NavigationView navigationView;
    LinearLayout changeBackgroundLayout;
    LinearLayout adsLayout;
    LinearLayout smartManagerLayout;
    LinearLayout app1Layout;
    LinearLayout app2Layout;
    LinearLayout app3Layout;
    LinearLayout changePassLayout;
    LinearLayout photoLayout;
    LinearLayout playerLayout;
    LinearLayout settingsLayout;
    LinearLayout hiddenEyesLayout;
    ImageView backButton;
    AppBarLayout appBar;
    ImageView toggleButton;
    ImageView settingButton;


    //Native Ads
    public FrameLayout nativeAdContainer;
    CardView adCard;
    /**
     * Both IDs are read in onCreate before setupViews. nativeAppId goes to MobileAds.initialize
     * and adUnitId to the native ad loader.
     */
    public String adUnitId;
    public String nativeAppId;
    NativeAppInstallAdView nativeAdView;
    ImageView adImage;
    ImageView adIcon;
    TextView adHeadline;
    TextView adBody;
    Button adCallToAction;

    /**
     * This function manages displaying of fragments on the basis of tag
     *
     * @param id
     * @param tag
     */
    public void showFragment(int id, String tag) {

        // Each of the four drawer ids maps to one fragment class. Every call to showFragment in
        // this class passes one of these ids.
        Class<?> fragmentClass = null;
        if (id == R.id.lout_photo) {
            fragmentClass = LockedPhotosFragment.class;
        } else if (id == R.id.lout_changeBackground) {
            fragmentClass = ChangeThemeFragment.class;
        } else if (id == R.id.lout_hiddeneyes){
            fragmentClass = IntruderFragment.class;
        } else if (id == R.id.lout_settings) {
            fragmentClass = SettingsFragment.class;
        }

        Fragment fragment = null;
        try {
            // newInstance needs a public no-argument constructor on each fragment class.
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // replace removes whatever fragment is in content_frame. The tag lets onClick find the
        // fragment again with findFragmentByTag, and every switch, including the first one, is put
        // on the back stack.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment,tag)
                .addToBackStack(null)
                .commit();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer slides in from the end edge, so every open and close call in this class uses
        // Gravity.END.
        drawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * Opens the store listing for packageName through the market: scheme. If no app handles that
     * scheme, ActivityNotFoundException triggers the same listing over https. If no app handles
     * either, the second startActivity throws.
     */
    public void openAppPage(String packageName){
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }


    //This functioons setup views of activity
    public void setupViews(){


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        // syncState matches the toggle icon to the drawer's current open or closed state.
        drawerToggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams)navigationView.getLayoutParams();
        // Makes the drawer as wide as the screen in pixels, so an open drawer covers the whole
        // width.
        layoutParams.width = width;
        navigationView.setLayoutParams(layoutParams);
        appBar=(AppBarLayout)findViewById(R.id.lay_appbar);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // From Lollipop on, the drawer's top is padded by the status bar height so its content
            // starts below the bar.
            navigationView.setPadding(0, getStatusBarHeight(), 0, 0);


        }

        settingButton=(ImageView)findViewById(R.id.ivSetting);
        backButton=(ImageView)findViewById(R.id.ivBack);
        toggleButton=(ImageView)findViewById(R.id.ivToogle);

        adsLayout=(LinearLayout)findViewById(R.id.llAds);
        smartManagerLayout=(LinearLayout)findViewById(R.id.loutSmartManager);

        app1Layout=(LinearLayout)findViewById(R.id.lout_app1);
        app2Layout=(LinearLayout)findViewById(R.id.lout_app2);
        app3Layout=(LinearLayout)findViewById(R.id.lout_app3);
        changePassLayout=(LinearLayout)findViewById(R.id.lout_changePass);
        photoLayout=(LinearLayout)findViewById(R.id.lout_photo);
        playerLayout=(LinearLayout)findViewById(R.id.lout_player);
        settingsLayout=(LinearLayout)findViewById(R.id.lout_settings);
        hiddenEyesLayout=(LinearLayout)findViewById(R.id.lout_hiddeneyes);
        changeBackgroundLayout=(LinearLayout)findViewById(R.id.lout_changeBackground);
        //initialize admob sdk
        MobileAds.initialize(this,nativeAppId);
        // The listeners must come after the findViewById calls above, or they would be set on null
        // fields.
        setClickListeners();
        // by default, the first fragment will be shown that is LockedPhotosFragment
        showFragment(R.id.lout_photo,"photo");

        // Hides the home icon, up arrow and title, so only the toolbar's own views show.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(null);
    }

    /**
     * Looks up the platform dimension "status_bar_height" by name. getIdentifier returns 0 when it
     * does not exist, and then the height is 0.
     */
    public int getStatusBarHeight() {
        int height;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height=getResources().getDimensionPixelSize(resourceId);
        } else {
            height= 0;
        }

        return  height;
    }

    public void setClickListeners (){
        backButton.setOnClickListener(MainActivity.this);
        settingButton.setOnClickListener(MainActivity.this);
        smartManagerLayout.setOnClickListener(MainActivity.this);
        app1Layout.setOnClickListener(MainActivity.this);
        app2Layout.setOnClickListener(MainActivity.this);
        app3Layout.setOnClickListener(MainActivity.this);
        changePassLayout.setOnClickListener(MainActivity.this);
        photoLayout.setOnClickListener(MainActivity.this);
        playerLayout.setOnClickListener(MainActivity.this);
        changeBackgroundLayout.setOnClickListener(MainActivity.this);
        settingsLayout.setOnClickListener(MainActivity.this);
        hiddenEyesLayout.setOnClickListener(MainActivity.this);
        toggleButton.setOnClickListener(this);

        //load native ad element

        nativeAdContainer  = (FrameLayout) findViewById(R.id.nativeads);
        // The native ad load starts here, after nativeAdContainer is found.
        loadNativeAd();
    }

    /**
     * YES sets RESULT_OK and finishes the activity. No, or cancelling by back or an outside touch,
     * only closes the dialog.
     */
    public void showExitDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(
                this);
        dialog.setTitle("Exit App!");
        dialog.setMessage("Are you sure you want to exit from app?");
        dialog.setCancelable(true);
        dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                MainActivity.this.setResult(RESULT_OK);
                MainActivity.this.finish();
            }
        });
        dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        AlertDialog alert=dialog.create();
        alert.show();
        // getButton returns the buttons only after show(), so the colors are set after
        // alert.show().
        Button btnNegativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnNegativeButton.setTextColor(getResources().getColor(R.color.gray));
        Button btnPositiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPositiveButton.setTextColor(getResources().getColor(R.color.colorPrimary));

    }

    /**
     * Loads the Google Mobile Ads native app install ad.
     */
    public void loadNativeAd(){

        // Binds the layout's ad views to a NativeAppInstallAdView and requests one app-install ad
        // for adUnitId. When the ad arrives, the listener fills in the text, icon and first image,
        // then places the ad view in adCard. A failed load is ignored.
        adCard=(CardView)findViewById(R.id.adCardView);
        //Native app ad
        // Get the view.
        nativeAdView = (NativeAppInstallAdView) findViewById(R.id.nativeAppInstallAdView);
        adImage = (ImageView) findViewById(R.id.appinstall_image);
        adIcon=(ImageView)findViewById(R.id.appinstall_app_icon);
        adHeadline=(TextView)findViewById(R.id.appinstall_headline);
        adBody=(TextView)findViewById(R.id.appinstall_body);
        adCallToAction=(Button)findViewById(R.id.appinstall_call_to_action);

        new AdLoader.Builder(MainActivity.this, adUnitId)
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener()
                       {
                            @Override
                            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                                // Show the app install ad.
                                nativeAdView.setImageView(adImage);
                                nativeAdView.setIconView(adIcon);
                                nativeAdView.setHeadlineView(adHeadline);
                                nativeAdView.setBodyView(adBody);
                                nativeAdView.setCallToActionView(adCallToAction);

                                ((TextView)nativeAdView.getHeadlineView())
                                        .setText(appInstallAd.getHeadline());
                                ((TextView)nativeAdView.getBodyView())
                                        .setText(appInstallAd.getBody());
                                ((Button)nativeAdView.getCallToActionView())
                                        .setText(appInstallAd.getCallToAction());
                                ((ImageView)nativeAdView.getIconView())
                                        .setImageDrawable(appInstallAd.getIcon().getDrawable());

                                List<NativeAd.Image> images = appInstallAd.getImages();
                                // The image list can be empty. In that case the image view keeps
                                // whatever drawable it already had.
                                if (images.size() > 0) {
                                    ((ImageView)nativeAdView.getImageView())
                                            .setImageDrawable(images.get(0).getDrawable());

                                }
                                // setNativeAd comes after the asset views are set, so the SDK
                                // registers clicks and impressions on them.
                                nativeAdView.setNativeAd(appInstallAd);
                                // Clears adCard so nativeAdView is its only child.
                                adCard.removeAllViews();
                                adCard.addView(nativeAdView);
                            }
                        }
                )
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e("Ads","loaded native ad");
                        // The ad view is shown only once a load succeeds.
                        nativeAdView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().addTestDevice("C06290525D3473D7D6686739A65C3E9F").build());


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed(){
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // When drawer.isDrawerOpen(Gravity.END) holds, only drawer.closeDrawer(Gravity.END) runs.
        // Otherwise the exit dialog appears only while LockedPhotosFragment is in content_frame,
        // and any other fragment leads back to the photo list.
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        }else if(getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LockedPhotosFragment ){
            showExitDialog();
        }
        else{
            // showFragment adds to the back stack, so each back press that lands here adds an
            // entry instead of removing one.
            showFragment(R.id.lout_photo,"photo");
        }
    }


    @Override
    public void onClick(View v) {
        // Cases that return skip the drawer call at the end, while cases that break reach it. For
        // the four fragment entries, a missing fragment or a false isVisible() goes through
        // showFragment and returns. Otherwise the switch breaks and only the drawer call runs.
        switch (v.getId()) {
            case R.id.lout_app1:
                openAppPage("com.messagesgo.messanger");
                return;
            case R.id.lout_app2:
                openAppPage("com.whatsweb.directmessages");
                return;
            case R.id.lout_app3:
                openAppPage("com.torteren.photography.gallery3D");
                return;
            case R.id.lout_changePass:
                AppUtils.showChangePasswordDialog(MainActivity.this);
                return;
            case R.id.lout_photo:
                LockedPhotosFragment lockedPhotos = (LockedPhotosFragment) getSupportFragmentManager().findFragmentByTag("photo");
                if (lockedPhotos==null || !lockedPhotos.isVisible()) {
                    showFragment(R.id.lout_photo,"photo");
                    return;
                }

                break;
            case R.id.lout_player:
                openAppPage("com.online.music.mp3.musicplayer");
                return;
            case R.id.lout_settings:
                SettingsFragment settingsFragment = (SettingsFragment) getSupportFragmentManager().findFragmentByTag("setting");
                if (settingsFragment==null || !settingsFragment.isVisible()) {
                    showFragment(R.id.lout_settings,"setting");
                    return;
                }
                break;
            case R.id.lout_hiddeneyes:
                IntruderFragment intruderFragment = (IntruderFragment) getSupportFragmentManager().findFragmentByTag("hidden");
                if (intruderFragment==null || !intruderFragment.isVisible()) {
                    showFragment(R.id.lout_hiddeneyes,"hidden");
                    return;
                }
                break;
            case R.id.lout_changeBackground:
                ChangeThemeFragment changeThemeFragment = (ChangeThemeFragment) getSupportFragmentManager().findFragmentByTag("back");
                if (changeThemeFragment==null || !changeThemeFragment.isVisible()) {
                    showFragment(R.id.lout_changeBackground,"back");
                    return;
                }
                break;
            case R.id.loutSmartManager:
                openAppPage("com.battery.smart.manager");
                return;
            case R.id.ivToogle:
                drawerLayout.openDrawer(Gravity.END);

                return;
            case R.id.ivSetting:
                // The settings icon always replaces the content, even when settings is already
                // showing. The drawer entry for settings first checks for that case.
                showFragment(R.id.lout_settings,"setting");

                return;
            case R.id.ivBack:
                // The back icon only reaches the drawer close call below.
                break;
            default:
                // Any other id returns without touching the drawer.
                return;


        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(Gravity.END);

    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adUnitId=getResources().getString(R.string.app_unit_id);
        nativeAppId=getResources().getString(R.string.Native_AppId);
        setContentView(R.layout.activity_main);
        // The interstitial is requested before setupViews runs.
        AdManager.showInterstitial(this);
        setupViews();

        //Loading Ads
        AdManager.showBannerAd(adsLayout, AdSize.SMART_BANNER);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same shared static dialog that FullScreenImage dismisses in its onDestroy.
        if (AdManager.loadingDialog != null && AdManager.loadingDialog.isShowing()) {
            AdManager.loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // An empty grantResults, as when a request is interrupted, throws here and the
            // exception is swallowed.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("result", "Permission: " + permissions[0] + "was " + grantResults[0]);
            }
        } catch (Exception e) {
        }

    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing key leaves the current field value as it is.
            if (savedInstanceState.containsKey("chooser_type")) {
                this.chooserType = savedInstanceState.getInt("chooser_type");
            }

            if (savedInstanceState.containsKey("media_path")) {
                this.mediaPath = savedInstanceState.getString("media_path");
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("chooser_type", this.chooserType);
        // mediaPath may be null, and putString stores a null value.
        outState.putString("media_path", this.mediaPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // While the stored value reads 0, the flag is set to 1 and the alarm is scheduled. Later
        // starts that read 1 skip this block.
        if (AppUtils.getIntPrefDefault(getApplicationContext(),"is_service_firsttime")==0) {
            Log.e("start service","1");
            AppUtils.putIntPrefSync(this,"is_service_firsttime",1);
            AppUtils.scheduleAlarm(this);
        }
    }


}
