package com.npaw.youbora.lib6.valsafen;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.npaw.youbora.lib6.valsafen";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 6008004;
  public static final String VERSION_NAME = "6.8.4";
}
