// Stand-in for the audience-network interstitial, which is not served: it never loads an ad.
package com.facebook.ads;

public class i {
    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void b() {
    }
}
