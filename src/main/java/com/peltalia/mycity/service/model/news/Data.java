/*
 * Holds a news payload: a list of Items, a Feed and a status string, each returned as set; the
 * list is kept by reference, not copied.
 */
package com.peltalia.mycity.service.model.news;

import java.util.List;

public class Data {

    private List<Items> items;

    private Feed feed;

    private String status;

    public Feed getFeed() {
        return feed;
    }

    public List<Items> getItems() {
        return items;
    }

    public String getStatus() {
        return status;
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
