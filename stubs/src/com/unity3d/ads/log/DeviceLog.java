// Stand-in for the Unity ads SDK, which is not served: its log goes to logcat.
package com.unity3d.ads.log;

import android.util.Log;

public class DeviceLog {
    public static void debug(String message) {
        Log.d("UnityAds", message);
    }
}
