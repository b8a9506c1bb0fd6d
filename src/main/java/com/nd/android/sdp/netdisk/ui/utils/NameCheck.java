/*
 * Checks whether a file name contains characters that are not allowed in names.
 */
package com.nd.android.sdp.netdisk.ui.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件名称校验工具类
 */
public final class NameCheck {
    private NameCheck() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 正则表达式 */
    public static final String REG = "[\\\\/:*?\"<>|]";

    /**
     * 是否含有非法字符
     * @param fileName
     * @return
     */
    public static boolean isError(CharSequence fileName) {
        // The pattern is compiled on every call; find returns true on the first illegal character
        // anywhere, e.g. "a:b" gives true and "ab" gives false.
        Pattern p = Pattern.compile(REG);
        Matcher m = p.matcher(fileName);
        return m.find();
    }
}
