package com.peltalia.mycity.service.model.news;

/**
 * The "feed" block of a news payload (the source feed's own details); nothing reads it.
 */
public class Feed {
}
