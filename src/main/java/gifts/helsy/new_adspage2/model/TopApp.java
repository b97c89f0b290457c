package gifts.helsy.new_adspage2.model;

/**
 * One top app. TopAppsFragment keeps the app's name in category, its store category in source,
 * its package in subtitle and its downloads in title.
 */
public class TopApp {
    private String category;
    private String source;
    private String imageUrl;
    private String subtitle;
    private String title;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
