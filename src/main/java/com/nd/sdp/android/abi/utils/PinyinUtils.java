// Turns Chinese characters into toneless pinyin (through jpinyin) and keeps other characters as
// they are.
package com.nd.sdp.android.abi.utils;

import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

public class PinyinUtils {

    public static String getPingYin(String src) {
        // null and "" both give "".
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        try {
            String s = PinyinHelper.convertToPinyinString(src, "", PinyinFormat.WITHOUT_TONE);
            // An empty conversion result, or any failure, including errors thrown by the library,
            // returns the input unchanged.
            return TextUtils.isEmpty(s) ? src : s;
        } catch (Throwable e) {
            return src;
        }
    }
}
