package gifts.helsy.new_adspage2;

/**
 * Addresses of the app-list server. The base address is a setting: -Dadspage.base_url=... points
 * a run at another server.
 */
public class AppConfig {
    public static final String BASE_URL = System.getProperty("adspage.base_url", "http://localhost/");

    public static final String applicationsUrl = BASE_URL + "applications.php";
    public static final String moreEpicksUrl = BASE_URL + "more_epicks.php";
    public static final String moreHotAppsUrl = BASE_URL + "more_hotapps.php";
    public static final String hotFeaturedUrl = BASE_URL + "hot_featured.php";
    public static final String bannerAdUrl = BASE_URL + "banner_ads.php";
    public static final String topAppsUrl = BASE_URL + "top_apps.php";
}
