package com.peltalia.mycity.groupchat.retrofit.users;

/**
 * One entry of a user's "providerData" list. The app reads none of its fields.
 */
public class ProviderDataEntity {
}
