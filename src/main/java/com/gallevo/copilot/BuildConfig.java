package com.gallevo.copilot;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gallevo.copilot";
  public static final String BUILD_TYPE = "release";
  public static final Boolean DEV = Boolean.parseBoolean("false");
  public static final String GALLEVO_API_BASE_URL = "https://api.vendor.example/v3/";
  public static final int VERSION_CODE = 44;
  public static final String VERSION_NAME = "3.12.0";
  public static final String AUTH_DOMAIN = "app.link/";
  public static final String AUTH_SERVER_URL = "https://app.vendor.example/";
  public static final String GALLEVO_BACKEND_API_BASE_URL = "https://sdk-backend-api.vendor.example/";
  public static final String GALLEVO_EXPERIMENTAL = "https://experimental.vendor.example/";
  public static final String MAPS_URL = "https://maps.googleapis.com/maps/";
}
