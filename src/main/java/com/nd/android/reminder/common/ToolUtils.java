/*
 * Builds an "&"-joined query string from a map, encoding each value with Uri.encode.
 */
package com.nd.android.reminder.common;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.Map;

/**
 * 工具类
 */
public class ToolUtils {
    public ToolUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 从map中获取KV串
     * @param map Map
     * @return map中的KV串
     */
    public static String getParamString(Map<String, String> map) {
        StringBuilder url = new StringBuilder();
        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
        boolean bFirst = true;
        // "&" is added before every entry except the first, so there is no trailing separator, and
        // an empty map gives "".
        while (iter.hasNext()) {
            if (!bFirst) {
                url.append("&");
            }
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            // Only these three keys get a "$" prefix; for example, entries offset=10 then uid=5
            // give "$offset=10&uid=5", in the map's iteration order.
            if ("offset".equals(key)
                    || "limit".equals(key)
                    || "count".equals(key)) {
                url.append("$");
            }
         // 拼接值需要进行URI或者URL编码,中文要转换编码
            url.append(key).append("=").append(getURLParam(entry.getValue()));
            if (bFirst) {
                bFirst = false;
            }
        }
        return url.toString();
    }

    /**
     * Returns "" instead of propagating when encoding throws an AssertionError.
     */
    public static String getURLParam(String content) {
        try {
            String res = Uri.encode(content, "utf-8");
            return res;
        } catch (AssertionError e) {
            e.printStackTrace();
            return "";
        }
    }
}
