package com.peltalia.mycity.groupchat.model;

import java.util.ArrayList;

public class ChatMessage {
    private ArrayList<String> chatMediaUrl;
    private String chatMessage;
    private String departmentId;
    private boolean isGroupChat;
    private String groupId;
    private String messageType;
    private ArrayList<String> recipients;
    private String senderName;
    private long timeStamp;
    private String uid;

    public ArrayList<String> getChatMediaUrl() {
        return chatMediaUrl;
    }

    public String getChatMessage() {
        return chatMessage;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMessageType() {
        return messageType;
    }

    public ArrayList<String> getRecipients() {
        return recipients;
    }

    public String getSenderName() {
        return senderName;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUid() {
        return uid;
    }

    public boolean isGroupChat() {
        return isGroupChat;
    }

    public void setChatMediaUrl(ArrayList<String> chatMediaUrl) {
        this.chatMediaUrl = chatMediaUrl;
    }

    public void setChatMessage(String chatMessage) {
        this.chatMessage = chatMessage;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }


    public void setGroupChat(boolean groupChat) {
        isGroupChat = groupChat;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setRecipients(ArrayList<String> recipients) {
        this.recipients = recipients;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
