package com.ralsarix.emiguard;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralsarix.emiguard";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  public static final int VERSION_CODE = 14;
  // Field from default config.
  public static final String VERSION_NAME = "3.0";
}
