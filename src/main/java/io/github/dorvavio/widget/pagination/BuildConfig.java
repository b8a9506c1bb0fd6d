package io.github.dorvavio.widget.pagination;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "io.github.dorvavio.widget.pagination";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "0.7";
  public static final String mGitHeadSha = "fc5be9c040c40667251718f280ab7a1548c4d5b3";
  public static final String mGitHeadShortSha = "fc5be9c";
  public static final String mGitRevision = "52";
  public static final String mPomVersion = "7";
  public static final String mSdpBuildBranch = "unknown";
  public static final String mVersionName = "0.7";
  public BuildConfig() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
}
