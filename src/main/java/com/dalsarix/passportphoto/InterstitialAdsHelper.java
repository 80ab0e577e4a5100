/*
 * Wraps one Facebook interstitial ad for a context. The caller loads it first and later asks to
 * show it, which puts up a progress dialog. The dialog closes when the load succeeds or fails, or
 * after one second if no load is pending. Closing it runs the caller's action and then shows the
 * Facebook ad, shows an Ads_init ad, or starts an Ads_init load. The listener callbacks and the
 * show path share the loading flag and the dialog field.
 */
package com.dalsarix.passportphoto;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.quareto.adslibrary.Ads_init;

public class InterstitialAdsHelper implements InterstitialAdListener {
    private InterstitialAd mInterstitialAd;
    private Context mContext;

    /**
     * True from loadInterstitialAd until the success or error callback; while it is true, those
     * callbacks close the dialog instead of the timer.
     */
    private boolean isInterstitialAdLoading = false;
    /**
     * Nulled after each dismissal, so whichever dismissal path runs second finds nothing to do.
     */
    private ProgressDialog dialog = null;
    /**
     * When true, each close of the Facebook ad starts a new load so the next show has an ad ready.
     */
    private boolean reloadAd = false;

    public InterstitialAdsHelper(Context ctx) {
        this.mContext = ctx;
        mInterstitialAd = new InterstitialAd(this.mContext, mContext.getResources().getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(this);
    }

    public void setReloadAd(boolean reloadAd) {
        this.reloadAd = reloadAd;
    }

    public void destroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }

    /**
     * Call only before destroy, since the ad is used here without a null check.
     */
    public void loadInterstitialAd() {
        mInterstitialAd.loadAd();
        isInterstitialAdLoading = true;
    }

    private void loadingAdsDialog(Context ctx, final ActionListener actionListener) {
        // Each show creates a new dialog and replaces the field.
        dialog = new ProgressDialog(ctx);
        dialog.setMessage(ctx.getResources().getString(R.string.loadingads_));
        dialog.show();

        // Once the loading dialog goes away, run the action and then show whichever ad is available
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The action runs before any ad is chosen, so it happens even when no ad can be
                // shown.
                actionListener.performAction();
                if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
                    mInterstitialAd.show();
                } else if (Ads_init.isLoaded()) {
                    Ads_init.showInterstitialAd(mContext, mContext.getPackageName(), mContext.getResources().getString(R.string.dev_name));
                } else {
                    // With no ad from either source, nothing is shown this time, and an Ads_init
                    // load starts for later.
                    new Ads_init(mContext, mContext.getPackageName(), mContext.getResources().getString(R.string.dev_name)).loadInterstitialAds();
                }
            }
        });

        // Example: the ad already loaded earlier, so the flag is false, the timer closes the
        // dialog after 1000 ms, and the loaded ad is shown.
        if (!isInterstitialAdLoading) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog!=null && dialog.isShowing()){
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            }, 1000);
        }
    }

    public void showInterstitialAd(final ActionListener actionListener) {
        loadingAdsDialog(mContext, actionListener);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Errors still close the dialog, so the caller's action runs and the fallback order above
        // picks what to show.
        isInterstitialAdLoading = false;
        if (dialog!=null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        isInterstitialAdLoading = false;
        if (dialog!=null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (reloadAd){
            loadInterstitialAd();
        }
    }

    /**
     * Supplied to showInterstitialAd and run once when its loading dialog is dismissed.
     */
    public interface ActionListener {
        void performAction();
    }
}
