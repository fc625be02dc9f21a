/*
 * Plain entity for one chat message row. It carries the message id, group chat id, sender details,
 * type, text, read flag and last update time. ChatMessagesDao copies these to and from the
 * CHAT_MESSAGES columns in that order.
 */
package com.peltalia.mycity.db;

import java.io.Serializable;

/**
 * Entity mapped to table "CHAT_MESSAGES".
 */
public class ChatMessages implements Serializable {

    /**
     * Primary key of the row; the DAO binds it as the key and returns it after insert, so it must
     * be set before saving.
     */
    private String message_id;
    /**
     * Goes into a NOT NULL column, so it must also be set before the entity is saved.
     */
    private String group_chat_id;
    private String sender_id;
    private String sender_name;
    private String message_type;
    private String message;
    /**
     * A Boolean rather than boolean so an unknown state can stay null; the DAO writes true as 1,
     * false as 0 and null as SQL NULL.
     */
    private Boolean is_read;
    private Long last_updated_time;

    public ChatMessages() {
    }

    public ChatMessages(String message_id) {
        this.message_id = message_id;
    }

    /**
     * Argument order matches column order, which ChatMessagesDao.readEntity relies on when
     * building an entity from a cursor.
     */
    public ChatMessages(String message_id, String group_chat_id, String sender_id, String sender_name, String message_type, String message, Boolean is_read, Long last_updated_time) {
        this.message_id = message_id;
        this.group_chat_id = group_chat_id;
        this.sender_id = sender_id;
        this.sender_name = sender_name;
        this.message_type = message_type;
        this.message = message;
        this.is_read = is_read;
        this.last_updated_time = last_updated_time;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getGroup_chat_id() {
        return group_chat_id;
    }

    public void setGroup_chat_id(String group_chat_id) {
        this.group_chat_id = group_chat_id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getSender_name() {
        return sender_name;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getIs_read() {
        return is_read;
    }

    public void setIs_read(Boolean is_read) {
        this.is_read = is_read;
    }

    public Long getLast_updated_time() {
        return last_updated_time;
    }

    public void setLast_updated_time(Long last_updated_time) {
        this.last_updated_time = last_updated_time;
    }

}
