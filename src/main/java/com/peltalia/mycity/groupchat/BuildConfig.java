package com.peltalia.mycity.groupchat;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.peltalia.mycity.groupchat";
  public static final String BUILD_TYPE = "production";
  public static final String FLAVOR = "cityonprem";
}
