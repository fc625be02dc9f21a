/*
 * Holds one user record as Gson maps it from JSON, each annotated field bound to the key named in
 * its SerializedName, and lets the record pass between Android components as a Parcelable. Only
 * eight fields cross a parcel: emailVerified, isSelected, disabled, displayName, photoURL, email,
 * uid and isAlreadyAdded. writeToParcel and the Parcel constructor must handle them in the same
 * order. The other fields, such as lastupdatedAt, metadata, passwordHash and providerData, are not
 * written, so a copy rebuilt from a parcel has them at their Java defaults (0 or null).
 */
package com.peltalia.mycity.groupchat.retrofit.users;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class User implements Parcelable {

    @SerializedName("disabled")
    private boolean disabled;
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("email")
    private String email;
    @SerializedName("emailVerified")
    private boolean emailVerified;
    /**
     * UserController copies this value into the database entity's time field.
     */
    @SerializedName("lastupdatedAt")
    private long lastupdatedAt;
    @SerializedName("metadata")
    private MetadataEntity metadata;
    @SerializedName("passwordHash")
    private String passwordHash;
    @SerializedName("passwordSalt")
    private String passwordSalt;
    @SerializedName("photoURL")
    private String photoURL;
    @SerializedName("providerData")
    private List<ProviderDataEntity> providerData;
    @SerializedName("tokensValidAfterTime")
    private String tokensValidAfterTime;

    @SerializedName("uid")
    private String uid;

    /**
     * Carries no SerializedName and changes only through setSelected; unlike most fields it
     * survives parcelling.
     */
    private boolean isSelected;

    /**
     * Like isSelected, this is set through its setter and is kept in the parcel.
     */
    private boolean isAlreadyAdded;

    public User() {
    }

    public boolean getDisabled() {
        return this.disabled;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getEmail() {
        return this.email;
    }

    public boolean getEmailVerified() {
        return this.emailVerified;
    }

    public long getLastupdatedAt() {
        return this.lastupdatedAt;
    }

    public MetadataEntity getMetadata() {
        return this.metadata;
    }

    public String getPasswordHash() {
        return this.passwordHash;
    }

    public String getPasswordSalt() {
        return this.passwordSalt;
    }

    public String getPhotoURL() {
        return this.photoURL;
    }

    public List<ProviderDataEntity> getProviderData() {
        return this.providerData;
    }

    public String getTokensValidAfterTime() {
        return this.tokensValidAfterTime;
    }

    public String getUid() {
        return this.uid;
    }

    public boolean isAlreadyAdded() {
        return isAlreadyAdded;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAlreadyAdded(boolean alreadyAdded) {
        isAlreadyAdded = alreadyAdded;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setLastupdatedAt(long lastupdatedAt) {
        this.lastupdatedAt = lastupdatedAt;
    }

    public void setMetadata(MetadataEntity metadata) {
        this.metadata = metadata;
    }

    public void setPasswordHash(String passwordHash) {
        this.passwordHash = passwordHash;
    }

    public void setPasswordSalt(String passwordSalt) {
        this.passwordSalt = passwordSalt;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public void setProviderData(List<ProviderDataEntity> providerData) {
        this.providerData = providerData;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTokensValidAfterTime(String tokensValidAfterTime) {
        this.tokensValidAfterTime = tokensValidAfterTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with User(Parcel): each boolean goes out as one byte (1 or
        // 0), and moving, adding or removing a write without the same change there shifts every
        // later read onto the wrong field.
        dest.writeByte(this.emailVerified ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.disabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.displayName);
        dest.writeString(this.photoURL);
        dest.writeString(this.email);
        dest.writeString(this.uid);
        dest.writeByte(this.isAlreadyAdded ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; any byte other than 0 reads back as true.
     */
    public User(Parcel in) {
        this.emailVerified = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
        this.disabled = in.readByte() != 0;
        this.displayName = in.readString();
        this.photoURL = in.readString();
        this.email = in.readString();
        this.uid = in.readString();
        this.isAlreadyAdded = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild User objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
