package com.peltalia.mycity.service.model.news;

/**
 * One news item of a feed: title, publication time ("yyyy-MM-dd HH:mm:ss"), link, HTML
 * description, and a picture as thumbnail or enclosure.
 */
public class Items {

    private String title;

    private String pubDate;

    private String link;

    private String thumbnail;

    private String description;

    private Enclosure enclosure;

    public String getTitle() {
        return title;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getLink() {
        return link;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDescription() {
        return description;
    }

    public Enclosure getEnclosure() {
        return enclosure;
    }

    /**
     * A media file attached to the item; its link is the picture shown when there is no thumbnail.
     */
    public static class Enclosure {

        private String link;

        public String getLink() {
            return link;
        }
    }
}
