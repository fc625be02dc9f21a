package com.peltalia.mycity.imphal.imphalsmartsolutions;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.peltalia.mycity.imphal.imphalsmartsolutions";
  public static final String BUILD_TYPE = "production";
  public static final String FLAVOR = "gurugramonprem";
  public static final String SMART_SOLUTIONS_BASE_URL = "http://" + System.getProperty("citizen.fixedhost", "203.0.113.10") + ":6002/";
  public static final String ATCS_DATASET_ID = "Imphal_ATCS";
  public static final String WIFI_DATASET_ID = "Imphal_WiFi";
  public static final String PAA_DATASET_ID = "Imphal_PAA";
  public static final String ENVIRONMENT_DATASET_ID = "Imphal_Environment";
  public static final String CITY_SURVEILLENCE_DATASET_ID = "Imphal_CitySurveillance";
  public static final String ECB_DATASET_ID = "Imphal_ECB";
  public static final String VMD_DATASET_ID = "Imphal_VMD";
}
