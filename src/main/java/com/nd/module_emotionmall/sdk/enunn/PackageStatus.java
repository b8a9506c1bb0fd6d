/*
 * Enumerates the four purchase and download states of an emotion package, each paired with an int
 * code from 0 to 3 that fromInt maps back to a constant.
 */
package com.nd.module_emotionmall.sdk.enunn;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 枚举表情包状态(购买，未下载，下载进行中，下载成功)
 */
public enum PackageStatus {
    /**
     * 购买
     */
    StatusBuy(0),
    /**
     * 未下载
     *
     */
    StatusUnDownload(1),
    /**
     * 下载中
     */
    StatusDownloading(2),
    /**
     * 已下载
     */
    StatusDownloaded(3);

    private int pValue;

    private PackageStatus(int value) {
        this.pValue = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取传入整数类型的对应PackageStatus类型
     */
    public static PackageStatus fromInt(int value) {
        // Unknown codes such as -1 or 4 fall back to StatusUnDownload instead of failing, so
        // callers always get a non-null status.
        switch (value) {
            case 0:
                return StatusBuy;
            case 1:
                return StatusUnDownload;
            case 2:
                return StatusDownloading;
            case 3:
                return StatusDownloaded;
            default:
                return StatusUnDownload;
        }
    }

    public int getValue() {
        return this.pValue;
    }

    /**
     * Overwrites the code on the enum constant, which is one shared instance; fromInt still maps
     * by its literal cases, not by this field.
     */
    public void setValue(int value) {
        this.pValue = value;
    }
}
