// Stand-in for the native-ads SDK, which is not served.
package com.nativeads.loader;

import android.app.Activity;

public class NativeAdHelper {
    public interface Callback {
        void onResult(String result);
    }

    private Callback callback;

    public NativeAdHelper(Activity activity) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void notifyAdsLoaded() {
        if (callback != null) {
            callback.onResult("loaded");
        }
    }
}
