/*
 * Plain holder of three strings with getters and setters and no checks. Each field stays null
 * until set, and AppCatAdapter reads the name and banner URL.
 */
package gifts.helsy.new_adspage2.model;

/**
 * One app of a list: its name, banner image and package.
 */
public class AppCategory {
    private String appName;
    private String bannerUrl;
    private String bundleId;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }
}
