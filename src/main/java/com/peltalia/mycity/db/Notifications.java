package com.peltalia.mycity.db;

import java.io.Serializable;

/**
 * Entity mapped to table "NOTIFICATIONS".
 */
public class Notifications implements Serializable {

    private String notification_id;
    private String category;
    private String sender_id;
    private String title;
    private String message;
    private Long last_updated_time;

    public Notifications() {
    }

    public Notifications(String notification_id) {
        this.notification_id = notification_id;
    }

    public Notifications(String notification_id, String category, String sender_id, String title, String message, Long last_updated_time) {
        this.notification_id = notification_id;
        this.category = category;
        this.sender_id = sender_id;
        this.title = title;
        this.message = message;
        this.last_updated_time = last_updated_time;
    }

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getLast_updated_time() {
        return last_updated_time;
    }

    public void setLast_updated_time(Long last_updated_time) {
        this.last_updated_time = last_updated_time;
    }

}
