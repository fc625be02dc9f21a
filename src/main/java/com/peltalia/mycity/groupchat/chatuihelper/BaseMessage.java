/*
 * Holds one chat message's id, type, creation and update timestamps, user list and group-room flag
 * as a mutable record. Messages are ordered by creation time: compareTo turns both creation
 * timestamps into dates through DateUtils.getDate and compares those dates.
 */
package com.peltalia.mycity.groupchat.chatuihelper;

import androidx.annotation.NonNull;

import com.peltalia.mycity.groupchat.database.users.User;
import com.peltalia.mycity.groupchat.utils.DateUtils;

import java.text.ParseException;
import java.util.List;

public class BaseMessage implements Comparable<BaseMessage> {


    private long createdAt;
    private String messageId;
    private String type;
    private long updatedAt;
    private List<User> users;
    private boolean groupRoom;

    public long getCreatedAt() {
        return createdAt;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getType() {
        return type;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public List<User> getUsers() {
        return users;
    }

    public boolean isGroupRoom() {
        return groupRoom;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setGroupRoom(boolean groupRoom) {
        this.groupRoom = groupRoom;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }


    @Override
    public int compareTo(@NonNull BaseMessage baseMessage) {
        // Both timestamps go through the same conversion, so the order matches the order of the
        // raw creation values only as far as DateUtils.getDate keeps it.
        try {
            return DateUtils.getDate(getCreatedAt()).compareTo(DateUtils.getDate(baseMessage.getCreatedAt()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When either conversion throws ParseException, the stack trace is printed and the pair is
        // reported as equal instead of the exception being passed on.
        return 0;
    }
}
