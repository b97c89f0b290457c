// Stand-in for the promotion page's native-ads SDK, which is not served: no item is ever made.
package com.ads.nativead;

public class NativeAdItem {
    private final String imageUrl;
    private final String packageName;

    public NativeAdItem(String imageUrl, String packageName) {
        this.imageUrl = imageUrl;
        this.packageName = packageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
