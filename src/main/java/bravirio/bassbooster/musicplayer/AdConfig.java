/*
 * Holds app-wide ad settings in mutable statics: a placement ID for each ad format, and a switch
 * that onCreate checks before setting up ads.
 */
package bravirio.bassbooster.musicplayer;

public class AdConfig {
    public static String interstitialAdId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
    public static String bannerAdId = "YOUR_BANNER_PLACEMENT_ID";
    public static String nativeAdId= "YOUR_NATIVE_PLACEMENT_ID";
    public static boolean adsEnabled = true;
}
