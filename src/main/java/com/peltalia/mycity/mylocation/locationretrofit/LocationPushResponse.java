package com.peltalia.mycity.mylocation.locationretrofit;

/**
 * Answer to a location push; the service only checks that the call succeeded.
 */
public class LocationPushResponse {
}
