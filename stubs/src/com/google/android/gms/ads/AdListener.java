// Stand-in for the mobile-ads SDK, which is not served: it serves no ad and reaches no server.
package com.google.android.gms.ads;

/** Callbacks of an interstitial; the stand-in ad never calls them, since it never loads. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void b() {
    }
}
