package com.peltalia.mycity;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.example.citizen";
  public static final String BUILD_TYPE = "production";
  public static final String FLAVOR = "gurugramonprem";
  public static final int VERSION_CODE = 94;
  public static final String VERSION_NAME = "2.2.9.24";
}
