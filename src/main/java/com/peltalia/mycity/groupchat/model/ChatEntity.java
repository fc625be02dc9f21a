package com.peltalia.mycity.groupchat.model;

import java.io.Serializable;

public class ChatEntity implements Serializable {
    private boolean isRead;
    private String mediaurl;
    private String message;
    private String messageid;
    private String senderName;
    private String senderUid;

    private String time;

    public String getMediaurl() {
        return mediaurl;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageid() {
        return messageid;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public String getTime() {
        return time;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setMediaurl(String mediaurl) {
        this.mediaurl = mediaurl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
