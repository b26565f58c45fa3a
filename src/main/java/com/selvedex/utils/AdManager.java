package com.selvedex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.torteren.photography.gallery.galleryvault.R;

import java.util.Random;

/**
 * Interstitial and banner ads. While an interstitial is asked for, loadingDialog is shown; the
 * screens dismiss it when they go away.
 */
public class AdManager {
    public static Dialog loadingDialog;
    Activity activity;

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows "Loading Ad..." while an interstitial is requested. The dialog closes when the request
     * fails or the ad has loaded, and a loaded ad is then shown.
     */
    public static void showInterstitial(Activity activity) {
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Loading Ad...");
        dialog.show();
        loadingDialog = dialog;
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.app_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows an interstitial only when new Random().nextInt(range) equals hit; (3, 2) asks for one
     * about every third call.
     */
    public static void showRandomInterstitial(Activity activity, int range, int hit) {
        if (new Random().nextInt(range) == hit) {
            showInterstitial(activity);
        }
    }

    /** Adds a banner of the given size to the layout and requests an ad for it. */
    public static void showBannerAd(LinearLayout layout, AdSize size) {
        AdView adView = new AdView(layout.getContext());
        adView.setAdSize(size);
        adView.setAdUnitId(layout.getContext().getString(R.string.app_unit_id));
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
