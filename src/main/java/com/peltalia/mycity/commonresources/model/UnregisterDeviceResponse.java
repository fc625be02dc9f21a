package com.peltalia.mycity.commonresources.model;

/**
 * Answer of the unregister-device call; the app reads nothing from it beyond success.
 */
public class UnregisterDeviceResponse {
}
