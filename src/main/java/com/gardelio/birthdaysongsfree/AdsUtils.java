package com.gardelio.birthdaysongsfree;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;

public class AdsUtils {

    /**
     * Shared between activities. createInterstitial sets it and SecondActivity passes it to
     * showInterstitial. It stays null until createInterstitial has run.
     */
    public static g interstitialAd;

    public static c_2 buildAdRequest() {
        return new c_2.a().a();
    }

    public static g createInterstitial(final Activity activity, AdView adView) {
        // A null AdView skips the banner request. Callers that load their banner separately pass
        // null.
        if (adView != null)
            adView.a(new c_2.a().a());

        interstitialAd = new g(activity);
        interstitialAd.a(activity.getString(R.string.interstitial));
        // The listener's a() callback calls loadInterstitial again on this same instance.
        interstitialAd.a(new a_2() {
            @Override
            public void a() {
                loadInterstitial(interstitialAd);
            }

            @Override
            public void b() {

                Log.e("ADD","AdsUtils  "+interstitialAd);
            }

        });
        loadInterstitial(interstitialAd);

        return interstitialAd;
    }

    public static void showInterstitial(Activity activity, g interstitial) {
        // Returns quietly when no interstitial has been created yet.
        if (activity == null || interstitial == null)
            return;

        if (interstitial.a()) {
            interstitial.b();
        }
    }

    public static void loadBanner(c_2 request, AdView adView) {
        adView.a(request);
    }
    public static void loadInterstitial(g interstitial) {
        interstitial.a(new c_2.a()
                .a());
    }
}
