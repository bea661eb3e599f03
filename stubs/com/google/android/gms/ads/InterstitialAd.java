// A plain stand-in for the ads SDK's interstitial: no network and no ad content. A load succeeds
// at once; showing a loaded one closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Takes the ad unit id; the stand-in serves every unit alike. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request. */
    public void loadAd(AdRequest request) {
        // Succeeds synchronously, unlike the SDK's asynchronous network load.
        loaded = true;
        if (listener != null)
            listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad, which closes at once. */
    public void show() {
        // Closes at once; the SDK waits for the user.
        loaded = false;
        if (listener != null)
            listener.onAdClosed();
    }
}
