/*
 * Builds ad requests and manages one shared interstitial ad held in a static field.
 * createInterstitial can load a banner first, then creates the interstitial for the given activity
 * with its unit id from resources and starts the first load. After each close the ad is loaded
 * again, so a later showInterstitial call can find it ready.
 */
package com.gardelio.birthdaysongsfree;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsUtils {

    /**
     * Shared between screens. MainActivity fills it through createInterstitial and SecondActivity
     * reads it when it opens. Each call to createInterstitial replaces it, and it stays null until
     * the first call.
     */
    public static InterstitialAd interstitialAd;

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static InterstitialAd createInterstitial(final Activity activity, AdView adView) {
        if (adView != null)
            adView.loadAd(new AdRequest.Builder().build());

        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial));
        // The listener's onAdClosed() callback calls loadInterstitial again on this same instance.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial(interstitialAd);
            }

            @Override
            public void onAdLoaded() {

                Log.e("ADD","AdsUtils  "+interstitialAd);
            }

        });
        loadInterstitial(interstitialAd);

        return interstitialAd;
    }

    public static void showInterstitial(Activity activity, InterstitialAd interstitial) {
        if (activity == null || interstitial == null)
            return;

        // An ad that has not finished loading is skipped silently, so an early call shows nothing
        // and no show is queued.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public static void loadBanner(AdRequest request, AdView adView) {
        adView.loadAd(request);
    }
    public static void loadInterstitial(InterstitialAd interstitial) {
        interstitial.loadAd(new AdRequest.Builder()
                .build());
    }
}
