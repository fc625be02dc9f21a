package com.peltalia.mycity.gurugrampayments;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.peltalia.mycity.gurugrampayments";
  public static final String BUILD_TYPE = "production";
  public static final String FLAVOR = "gurugramonprem";
  public static final String WATER_SEWAGE_TAX = "http://" + System.getProperty("citizen.fixedhost", "203.0.113.10") + ":6060/MCGMobileWebService/ws/";
}
