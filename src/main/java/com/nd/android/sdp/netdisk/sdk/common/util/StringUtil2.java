/*
 * String helpers for highlighting a keyword in text views, encoding bytes as lowercase hex, and
 * finding an id in the failed-id lists of server replies.
 */
package com.nd.android.sdp.netdisk.sdk.common.util;

import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符处理相关工具类
 */
public class StringUtil2 {
	
	private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
    
	/** 高亮指定的关键字
	 * @param text 待高亮的文本
	 * @param keyword 关键词
	 * @param color 关键字颜色值
	 * @return SpannableStringBuilder
	 */
    public static SpannableStringBuilder highlightMatches(String text, String keyword, @ColorInt int color) {
        SpannableStringBuilder s = new SpannableStringBuilder(text);
        // LITERAL makes regex characters in keyword match as plain text, and CASE_INSENSITIVE lets
        // "ABC" highlight inside "xabcx"; each match gets its own color span.
        Matcher m = Pattern.compile(keyword, Pattern.LITERAL | Pattern.CASE_INSENSITIVE).matcher(text);
        while (m.find()) {
            s.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
    
	private static String byteToHex(byte b) {  
        int n = b;  
        if (n < 0) {  
              // Maps the signed byte into 0..255. For example, -1 becomes 255, which splits into
              // 15 and 15 to give "ff", and 10 gives "0a".
              n = 256 + n;  
        }  
        int d1 = n / 16;  
        int d2 = n % 16;  
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];  
    }  
    
    /** 字节数组转16进制字符串
     * @param b 字节数组
     * @return 16进制字符串
     */
	public static String bytesToHex(byte[] b) { 
        // Two lowercase digits per byte, so the output is twice as long as the input; an empty
        // array gives an empty string.
        StringBuffer resultSb = new StringBuffer();  
        for (int i = 0; i < b.length; i++) {  
              resultSb.append(byteToHex(b[i]));  
        }  
        
        return resultSb.toString();  
    }

    public static boolean containsId(List<Long> list, long id) {
        // A null or empty list gives false; otherwise a linear scan compares each unboxed value
        // with id.
        if (list == null || list.isEmpty()) { return  false; }
        for (long target : list) {
            if (id == target) {
                return true;
            }
        }
        return false;
    }
    
}
