package com.nd.photomeet.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.nd.photomeet.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String mVersionName = "1.0.9";
  public static final String mPomVersion = "109";
  public static final String mSdpBuildBranch = "unknown";
  public static final String mGitRevision = "58";
  public static final String mGitHeadSha = "4e4a769d4b5584e144bc7dcfe6676149aa57074d";
  public static final String mGitHeadShortSha = "4e4a769";

  // Fields from build type: release
}
