package com.peltalia.mycity.groupchat.helper;

public class ChatConstants {
    public static final String CHAT_IMAGES="images";
    public ChatConstants() {
        super();
    }
}
