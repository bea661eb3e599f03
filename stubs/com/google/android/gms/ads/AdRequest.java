// A plain stand-in for the ads SDK's ad request.
package com.google.android.gms.ads;

public class AdRequest {

    /** The request's builder. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
