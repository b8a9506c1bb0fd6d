/*
 * Groups string constants: a log tag, the call-source name, query parameter names in UrlKeyConst,
 * and the URL placeholder key in UrlResourceConst.
 */
package com.nd.android.reminder.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 常量定义
 */
public class ReminderConstDefine {
    
    public static final String TAG = "ReminderLog";

    /**
     * 动态通知调用来源
     */
    public static final String SOURCE = "Android";

    public ReminderConstDefine() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 动态通知提醒关键字
     */
    public static class UrlKeyConst {
        public static final String UID = "uid";
        public static final String MAX_TS = "max_ts";
        /**
         * These names carry the "$" in the constant itself, whereas ToolUtils.getParamString adds
         * "$" only to the offset, limit and count keys.
         */
        public static final String $LIMIT = "$limit";
        public static final String $OFFSET = "$offset";
        public static final String VERSION = "version";
        public static final String CHK_FORBID = "chk_forbid";

        public UrlKeyConst() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
    /**
     * 动态通知提醒URL基地址替换关键字
     */
    public static class UrlResourceConst {
        /**
         * ReminderConfigInterface binds the server URL under this key, and ReminderRequireUrl
         * builds its placeholder from the same key.
         */
        public static final String URL_RESOURCE_KEY = "ReminderUrl";
        /**
         * Evaluates to "${ReminderUrl}", the same text that ReminderRequireUrl.BASE_URL builds.
         */
        public static final String URL_RESOURCE_CONTENT = "${" + URL_RESOURCE_KEY + "}";

        public UrlResourceConst() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
