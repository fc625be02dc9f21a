package com.peltalia.mycity.groupchat.chatuihelper;

/**
 * A chat message that carries a file (an image or a video) at a URL.
 */
public class FileMessage extends BaseMessage {
    private String url;

    public String getUrl() {
        return url;
    }
}
