// A plain stand-in for the ads SDK's ad listener.
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when an interstitial closes. */
    public void onAdClosed() {
    }

    /** Called when an interstitial has loaded. */
    public void onAdLoaded() {
    }
}
