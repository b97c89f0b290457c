// Stand-in for the promotion page's native-ads SDK, which is not served: it reaches no server and
// reports an empty ad list.
package com.ads.nativead;

import android.content.Context;

import java.util.ArrayList;

public class NativeAdLoader {
    public interface NativeAdListener {
        void onMessage(String message);

        void onError(String error);

        void onAdsLoaded(ArrayList<NativeAdItem> adList);
    }

    private NativeAdListener listener;

    public NativeAdLoader(Context context) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(Context context, String source) {
        if (listener != null) {
            listener.onAdsLoaded(new ArrayList<NativeAdItem>());
        }
    }

    /** Only a loaded ad has a package to open, and none loads. */
    public void openAd(String packageName) {
    }
}
