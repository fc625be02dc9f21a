package com.peltalia.mycity.tokenauthenticator;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.peltalia.mycity.tokenauthenticator";
  public static final String BUILD_TYPE = "production";
  public static final String BASE_URL = "https://smartcity.example/";
  public static final String COUNTRY_CODE = "+91";
  public static final String FLAVOR = "cityonprem";
}
