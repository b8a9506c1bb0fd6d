package com.nd.ent.appforeground;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public BuildConfig() {
        if(Boolean.FALSE){System.out.println(Hack.class);}
    }
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.nd.ent.appforeground";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "0.0.1.appforeground";
    // Custom fields
    public static final String mSdpBuildBranch = "unknown";
    public static final String mPomVersion = "1";
    public static final String mGitHeadSha = "13490eb2b00833f5e059eda9b19c9555f752ea98";
    public static final String mGitHeadShortSha = "13490eb";
    public static final String mGitRevision = "1";
    public static final String mVersionName = "0.0.1.appforeground";
}
