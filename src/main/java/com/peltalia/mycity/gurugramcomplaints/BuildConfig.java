package com.peltalia.mycity.gurugramcomplaints;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.peltalia.mycity.gurugramcomplaints";
  public static final String BUILD_TYPE = "production";
  public static final String ELISION = "https://civic-portal.example/support/";
  public static final String FLAVOR = "gurugramonprem";
}
