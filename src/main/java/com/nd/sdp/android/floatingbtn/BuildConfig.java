package com.nd.sdp.android.floatingbtn;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.nd.sdp.android.floatingbtn";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "0.2.9.29136f8";
  public static final String GIT_VERSION = "29136f8";
  public static final String COMPONENT_NAME = "com.nd.sdp.android.floating-button-android";
}
