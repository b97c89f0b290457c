// Stand-in for the Unity ads SDK, which is not served: it serves no ad and reaches no server.
package com.unity3d.ads;

import android.app.Activity;

import com.unity3d.ads.properties.SdkProperties;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR }

    private static IUnityAdsListener listener;
    private static boolean debugMode;

    public static void setListener(IUnityAdsListener adsListener) {
        listener = adsListener;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Marks the SDK initialised; no zone ever becomes ready. */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
        listener = adsListener;
        SdkProperties.setInitialized(true);
    }

    public static boolean isReady(String zone) {
        return false;
    }

    public static void show(Activity activity, String zone) {
        if (listener != null) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "no ad in zone " + zone);
        }
    }
}
