package com.peltalia.mycity.commonresources.model;

/**
 * Answer of the push-event call; the app reads nothing from it beyond success.
 */
public class PushEventresponse {
}
