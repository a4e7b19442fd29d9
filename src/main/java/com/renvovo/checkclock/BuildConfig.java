package com.renvovo.checkclock;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.renvovo.checkclock";
  public static final String BUILD_TYPE = "arinaRelease";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 43;
  public static final String VERSION_NAME = "2.6.5";
}
