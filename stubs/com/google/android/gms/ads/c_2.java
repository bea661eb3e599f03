// A plain stand-in for the ads SDK's ad request.
package com.google.android.gms.ads;

public class c_2 {

    /** The request's builder. */
    public static class a {
        public c_2 a() {
            return new c_2();
        }
    }
}
