// Stand-in for the native-ads SDK, which is not served: it reaches no server and reports an
// empty ad list.
package com.nativeads.loader;

import android.content.Context;

import java.util.ArrayList;

public class NativeAdLoader {
    public interface NativeAdListener {
        void onError(String error);

        void onInfo(String message);

        void onAdsLoaded(ArrayList<NativeAdItem> arrayList);
    }

    private NativeAdListener listener;

    public NativeAdLoader(Context context) {
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(Context context, String packageName) {
        if (listener != null) {
            listener.onAdsLoaded(new ArrayList<NativeAdItem>());
        }
    }

    /** Only a loaded ad has a click URL, and none loads. */
    public void openClickUrl(String clickUrl) {
    }
}
