package com.peltalia.mycity.commonresources.constants;

/**
 * Constants of the paged list requests.
 */
public class APIConstants {
    /** Items asked for in one page; a list shorter than one page has no next page. */
    public static final int API_LIMIT = 20;
}
