package com.peltalia.mycity.commonresources.model.pushevent;

/**
 * Structured point of a pushed event's address; the app reads none of its values.
 */
public class GeoAddress {
}
