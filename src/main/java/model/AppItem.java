package model;

/**
 * One promoted app from the promo server: its title, icon URL and link.
 */
public class AppItem {

    private final String title;
    private final String iconUrl;
    private final String link;

    /**
     * Stored exactly as given; nothing is checked or trimmed.
     */
    public AppItem(String title, String iconUrl, String link) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLink() {
        return link;
    }
}
