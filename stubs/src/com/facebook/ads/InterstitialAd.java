// Stand-in for the audience-network interstitial, which is not served: only its type is used.
package com.facebook.ads;

public class InterstitialAd {
}
