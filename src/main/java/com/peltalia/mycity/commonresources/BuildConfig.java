package com.peltalia.mycity.commonresources;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.peltalia.mycity.commonresources";
  public static final String BUILD_TYPE = "production";
  public static final String FLAVOR = "gurugramonprem";
  public static final String BASE_URL = "https://smartcity.example/";
  public static final String CFOG_BASE_URL = "https://dashboard.fogservice.example/api/v1/";
  public static final String SWM_BASE_URL = "http://" + System.getProperty("citizen.fixedhost", "203.0.113.10") + ":6002/api/Imphal/CitizenApp/";
  public static final String CKC_BASE = "https://smartcity.example/";
  public static final String COVID_BASE_URL = "https://smart-cities-mission-portal.example/";
  public static final Integer API_LIMIT = Integer.valueOf(10000);
  public static final String WEATHER_TINT_COLOR = "#FFFFFF";
  public static final Boolean SHOW_CALL_EMERGENCY = Boolean.valueOf(true);
  public static final Boolean SHOW_OVER_FLOW_BUTTON = Boolean.valueOf(true);
  public static final Boolean ENABLE_HASH = Boolean.valueOf(true);
  public static final Boolean ENABLE_ENCRYPTION = Boolean.valueOf(false);
  public static final String AFS_API_MICRO_SERVICE = "afs";
  public static final String AFS_API_MICRO_SERVICE_VERSION = "1.0.0";
  public static final String APP_ID = "CITIZEN";
  public static final String CORE_API_MICRO_SERVICE = "core";
  public static final String CORE_API_MICRO_SERVICE_VERSION = "1.0.0";
  public static final String DS_API_MICRO_SERVICE = "ds";
  public static final String DS_API_MICRO_SERVICE_VERSION = "1.0.0";
  public static final String ENTITY_RNGINE_API_MICRO_SERVICE = "ee";
  public static final String ENTITY_RNGINE_API_MICRO_SERVICE_VERSION = "1.0.0";
  public static final String SIGNUP_APP_ID = "CITIZEN";
  public static final String COUNTRY_CODE = "+91";
  public static final Double LATITUDE = Double.parseDouble("11.8745");
  public static final Double LONGITUDE = Double.parseDouble("75.3704");
  public static final String CITY_NAME = "Gurugram";
  public static final String TENANT_ID = "gurugram.com";
  public static final String CFOG_TENANTID = "cfog.com";
  public static final String appName = "Gurugram Citizen App";
  public static final String applicationId = "com.gmda.citizen";
  public static final Boolean SHOW_LOG = Boolean.valueOf(false);
  public static final Boolean SHOW_GROUP = Boolean.valueOf(false);
  public static final Boolean SHOW_NOTIFICATION = Boolean.valueOf(true);
}
