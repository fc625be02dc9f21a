package com.peltalia.mycity.groupchat.retrofit.users;

/**
 * The "metadata" object of a user list entry. The app reads none of its fields.
 */
public class MetadataEntity {
}
