package com.peltalia.mycity.db;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.peltalia.mycity.db";
  public static final String BUILD_TYPE = "production";
  public static final String FLAVOR = "democityonprem";
}
