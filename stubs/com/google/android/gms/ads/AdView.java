// A plain stand-in for the ads SDK's banner view: no network and no ad content.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the SDK's banner, loadAd does nothing here.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes a banner request; the stand-in shows nothing. */
    public void loadAd(AdRequest request) {
    }
}
