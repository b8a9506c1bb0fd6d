package com.nd.paysdk.outer;

import com.nd.sdp.imapp.fix.Hack;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.nd.paysdk.outer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 265;
  public static final String VERSION_NAME = "2.6.5";

  // Placeholder for the 24-byte DES key
  public static final byte[] DES_KEY = new byte[24];
  public static final String SDK_VERSION = (VERSION_NAME + "." + "180928");
  public static final boolean ENCRYPT_MODE = true;
  public static final boolean IGNORE_REINFORCE = false;

  public BuildConfig() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
}
