package com.peltalia.mycity.utils;

/**
 * The build settings that the network clients read, joined to the app's settings in
 * com.peltalia.mycity.commonresources.BuildConfig.
 */
public final class BuildConfig {
    public static final Boolean SHOW_LOG = com.peltalia.mycity.commonresources.BuildConfig.SHOW_LOG;
    public static final Boolean ENABLE_ENCRYPTION = com.peltalia.mycity.commonresources.BuildConfig.ENABLE_ENCRYPTION;
}
