package com.nd.sdp.android.alarmclock.component;

import com.nd.sdp.imapp.fix.Hack;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.nd.sdp.android.alarmclock.component";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
    public static final String mGitHeadSha = "415c710b1c3f3f37c0bc49b5e1dc8e6c0c04ec21";
    public static final String mGitHeadShortSha = "415c710";
    public static final String mGitRevision = "71";
    public static final String mPomVersion = "58";
    public static final String mSdpBuildBranch = "unknown";
    public static final String mVersionName = "0.5.8.alarmclockcom";

    public BuildConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
