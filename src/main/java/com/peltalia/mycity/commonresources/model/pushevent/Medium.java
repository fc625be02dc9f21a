package com.peltalia.mycity.commonresources.model.pushevent;

/**
 * One media attachment of a pushed event; the app reads none of its values.
 */
public class Medium {
}
