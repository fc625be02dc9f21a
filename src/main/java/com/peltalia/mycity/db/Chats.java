/*
 * Plain serializable record for one group chat. It holds the group chat id, name, last update
 * time, last message, creator id and name, a panic id with a latitude and longitude, and the
 * user's status. The boxed Long and Double fields can be null, so code reading them must check
 * before unboxing, and the setters accept any value without checks.
 */
package com.peltalia.mycity.db;

import java.io.Serializable;

public class Chats implements Serializable {

    /**
     * Identifier of the chat; ChatMessages carries a field of the same name.
     */
    private String group_chat_id;
    private String chat_name;
    /**
     * Boxed Long, so unboxing a null value into a long throws NullPointerException.
     */
    private Long last_updated_time;
    /**
     * Kept as a boxed Double, so an unset coordinate stays null instead of 0.0.
     */
    private Double panic_latitude;
    private Double panic_longitude;
    private String last_message;
    private String created_by_user_id;
    private String created_by_user_name;
    private String panic_id;
    private String status_of_user;

    public Chats() {
    }

    /**
     * Sets only the id; every other field stays null until set.
     */
    public Chats(String group_chat_id) {
        this.group_chat_id = group_chat_id;
    }

    /**
     * Takes all ten fields in declaration order, so swapping two String arguments still compiles
     * but stores them in the wrong fields.
     */
    public Chats(String group_chat_id, String chat_name, Long last_updated_time, Double panic_latitude, Double panic_longitude, String last_message, String created_by_user_id, String created_by_user_name, String panic_id, String status_of_user) {
        this.group_chat_id = group_chat_id;
        this.chat_name = chat_name;
        this.last_updated_time = last_updated_time;
        this.panic_latitude = panic_latitude;
        this.panic_longitude = panic_longitude;
        this.last_message = last_message;
        this.created_by_user_id = created_by_user_id;
        this.created_by_user_name = created_by_user_name;
        this.panic_id = panic_id;
        this.status_of_user = status_of_user;
    }

    public String getGroup_chat_id() {
        return group_chat_id;
    }

    public void setGroup_chat_id(String group_chat_id) {
        this.group_chat_id = group_chat_id;
    }

    public String getChat_name() {
        return chat_name;
    }

    public void setChat_name(String chat_name) {
        this.chat_name = chat_name;
    }

    public Long getLast_updated_time() {
        return last_updated_time;
    }

    public void setLast_updated_time(Long last_updated_time) {
        this.last_updated_time = last_updated_time;
    }

    public Double getPanic_latitude() {
        return panic_latitude;
    }

    public void setPanic_latitude(Double panic_latitude) {
        this.panic_latitude = panic_latitude;
    }

    public Double getPanic_longitude() {
        return panic_longitude;
    }

    public void setPanic_longitude(Double panic_longitude) {
        this.panic_longitude = panic_longitude;
    }

    public String getLast_message() {
        return last_message;
    }

    public void setLast_message(String last_message) {
        this.last_message = last_message;
    }

    public String getCreated_by_user_id() {
        return created_by_user_id;
    }

    public void setCreated_by_user_id(String created_by_user_id) {
        this.created_by_user_id = created_by_user_id;
    }

    public String getCreated_by_user_name() {
        return created_by_user_name;
    }

    public void setCreated_by_user_name(String created_by_user_name) {
        this.created_by_user_name = created_by_user_name;
    }

    public String getPanic_id() {
        return panic_id;
    }

    public void setPanic_id(String panic_id) {
        this.panic_id = panic_id;
    }

    public String getStatus_of_user() {
        return status_of_user;
    }

    public void setStatus_of_user(String status_of_user) {
        this.status_of_user = status_of_user;
    }

}
