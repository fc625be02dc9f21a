/*
 * Holds one entry of a message thread: its text, a time string, a flag for whether it is a text
 * message, a flag for whether it was sent outgoing, and optional image content as an Android
 * Drawable or Bitmap. Nothing here ties the flags to which fields are filled.
 */
package com.peltalia.mycity.service.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class CollabarationsMessagesDao {

    private String message;

    private String time;

    private boolean isMessage;

    private boolean isOutGoingMessage;

    private Drawable image;

    private Bitmap imagePic;

    public Drawable getImage() {
        return image;
    }

    public Bitmap getImagePic() {
        return imagePic;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public boolean isMessage() {
        return isMessage;
    }

    public boolean isOutGoingMessage() {
        return isOutGoingMessage;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }

    public void setImagePic(Bitmap imagePic) {
        this.imagePic = imagePic;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOutGoingMessage(boolean outGoingMessage) {
        isOutGoingMessage = outGoingMessage;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Overloads setMessage: the boolean version sets the isMessage flag and the String version
     * sets the text, so the argument type picks the field that changes.
     */
    public void setMessage(boolean message) {
        isMessage = message;
    }
}
