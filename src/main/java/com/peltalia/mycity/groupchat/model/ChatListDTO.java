package com.peltalia.mycity.groupchat.model;

public class ChatListDTO {

    private String displayLastMessage;
    private String displayName;
    private String groupId;
    private String imageUrl;
    private boolean isAllRead;
    private String senderName;
    private String senderUid;
    private long timeStamp;
    private int unreadCount;

    public String getDisplayLastMessage() {
        return displayLastMessage;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderUid() {
        return senderUid;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isAllRead() {
        return isAllRead;
    }

    public void setAllRead(boolean allRead) {
        isAllRead = allRead;
    }

    public void setDisplayLastMessage(String displayLastMessage) {
        this.displayLastMessage = displayLastMessage;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderUid(String senderUid) {
        this.senderUid = senderUid;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }


}
