package com.nd.pbl.pblcomponent;

import com.nd.sdp.imapp.fix.Hack;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.nd.pbl.pblcomponent";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "7.3.50.9bc9b20";
  public static final String GIT_VERSION = "9bc9b20";
  public static final String COMPONENT_NAME = "com.nd.pbl.pblcomponent";

  public BuildConfig() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
}
