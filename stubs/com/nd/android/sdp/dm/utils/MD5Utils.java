package com.nd.android.sdp.dm.utils;

import com.nd.smartcan.commons.util.security.MD5;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the SDP download manager's MD5Utils, which is outside code: the MD5 of a file, as
 * lower-case hex.
 */
public final class MD5Utils {

    private MD5Utils() {
    }

    public static String getFileMd5(String filePath) throws IOException, NoSuchAlgorithmException {
        return MD5.getFileMD5(new File(filePath));
    }
}
