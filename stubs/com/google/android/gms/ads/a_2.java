// A plain stand-in for the ads SDK's ad listener.
package com.google.android.gms.ads;

public abstract class a_2 {

    /** Called when an interstitial closes. */
    public void a() {
    }

    /** Called when an interstitial has loaded. */
    public void b() {
    }
}
