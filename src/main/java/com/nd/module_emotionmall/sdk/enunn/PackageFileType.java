/*
 * Enumerates three package file kinds, each holding a fixed lowercase string that getValue
 * returns.
 */
package com.nd.module_emotionmall.sdk.enunn;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 文件类型枚举
 */
public enum PackageFileType {
    ZIP("zip"),
    BANNER("banner"),
    COVER("cover");

    /**
     * Lowercase key for the kind; for example, ZIP holds "zip".
     */
    private String value;

    private PackageFileType(String value) {
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getValue() {
        return this.value;
    }
}
