package com.zenrenor.meteo.data;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenrenor.meteo.data";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String OPEN_WEATHER_KEY = "YOUR_OPEN_WEATHER_KEY";
  public static final String WEATHER_APP_KEY = "YOUR_WEATHER_APP_KEY";
  public static final String WEATHER_APP_ID = "YOUR_WEATHER_APP_ID";
  public static final String GOOGLE_API_KEY = "YOUR_GOOGLE_API_KEY";
  public static final String TIMEZONE_API_KEY = "YOUR_TIMEZONE_API_KEY";
  public static final String WEATHER_APP_SECONDARY_KEY = "YOUR_WEATHER_APP_SECONDARY_KEY";
  public static final String WEATHER_APP_SECONDARY_ID = "YOUR_WEATHER_APP_SECONDARY_ID";
}
