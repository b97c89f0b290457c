// Stand-in for the native-ads SDK, which is not served: no item is ever made by the loader.
package com.nativeads.loader;

public class NativeAdItem {
    private final String imageUrl;
    private final String clickUrl;

    public NativeAdItem(String imageUrl, String clickUrl) {
        this.imageUrl = imageUrl;
        this.clickUrl = clickUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
