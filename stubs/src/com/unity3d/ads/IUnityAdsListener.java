// Stand-in for the Unity ads SDK, which is not served: it serves no ad and reaches no server.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String zone);

    void onUnityAdsStart(String zone);

    void onUnityAdsFinish(String zone, UnityAds.FinishState state);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
