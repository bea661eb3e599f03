// A plain stand-in for the ads SDK's interstitial: no network and no ad content. A load succeeds
// at once; showing a loaded one closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    private a_2 listener;
    private boolean loaded;

    public g(Context context) {
    }

    /** Takes the ad unit id; the stand-in serves every unit alike. */
    public void a(String adUnitId) {
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request. */
    public void a(c_2 request) {
        loaded = true;
        if (listener != null)
            listener.b();
    }

    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad, which closes at once. */
    public void b() {
        loaded = false;
        if (listener != null)
            listener.a();
    }
}
