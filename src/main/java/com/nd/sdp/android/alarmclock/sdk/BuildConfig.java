package com.nd.sdp.android.alarmclock.sdk;

/**
 * Build time information.
 */

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.nd.sdp.android.alarmclock.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final boolean DEBUG = false;
  /** Git SHA of the built commit. */
  public static final String mGitHeadSha = "74b530151c2ba9400456f3d30e5fb6086040fd8a";
  /** Short form of the git SHA of the built commit. */
  public static final String mGitHeadShortSha = "74b5301";
  /** Git revision of the built commit. */
  public static final String mGitRevision = "73";
  /** Version of the built pom. */
  public static final String mPomVersion = "60";
  /** SDP build branch. */
  public static final String mSdpBuildBranch = "unknown";
  /** Version name. */
  public static final String mVersionName = "0.6.0.alarmclocksdk";
}
