/*
 * Top-level Gson model for a paged notifications reply: the counters hold paging numbers and the
 * nested notifications list carries Notification objects, each of which leads into Content and
 * Pond.
 */
package com.peltalia.mycity.cfog.entities.usernotifications.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CFogUserNotificationsResponse {

    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("limit")
    @Expose
    private Integer limit;
    @SerializedName("notifications")
    @Expose
    private List<List<List<Notification>>> notifications = null;
    @SerializedName("skip")
    @Expose
    private Integer skip;
    @SerializedName("unreadCount")
    @Expose
    private Integer unreadCount;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public List<List<List<Notification>>> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<List<List<Notification>>> notifications) {
        this.notifications = notifications;
    }

    public Integer getSkip() {
        return skip;
    }

    public void setSkip(Integer skip) {
        this.skip = skip;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }

}
