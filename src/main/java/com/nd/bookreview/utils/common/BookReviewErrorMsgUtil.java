/*
 * Turns DaoExceptions into user-facing messages, or toasts them, through SocialErrorMsgHelper,
 * always passing one shared IGetSpecialCode. That callback supplies only a prefix-replacement map;
 * it returns null for both the ignore-code set and the server-message code list. The static block
 * fills the map once at class load, so getDaoErrorMsg and toastDaoErrorMsg both see the same two
 * rules.
 */
package com.nd.bookreview.utils.common;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import utils.SocialErrorMsgHelper;

public class BookReviewErrorMsgUtil {
    /**
     * Pairs an error-code prefix with a replacement prefix, for example "FORUM/" with
     * "BOOKREVIEW_FORUM_". getReplacePrefixCodes returns this same map object, so any entry added
     * here reaches every later lookup.
     */
    private static Map<String, String> mapReplacePrefixCodes = new HashMap<>();
    private static SocialErrorMsgHelper.IGetSpecialCode iGetSpecialCode = new SocialErrorMsgHelper.IGetSpecialCode() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Set<String> getIgnoreCodes() {
            return null;
        }

        @Override
        public String[] getUseServerMsgCodes() {
            return null;
        }

        @Override
        public Map<String, String> getReplacePrefixCodes() {
            return mapReplacePrefixCodes;
        }
    };

    static {
        mapReplacePrefixCodes.put("INTERACTION/", "BOOKREVIEW_INTERACTION_");
        mapReplacePrefixCodes.put("FORUM/", "BOOKREVIEW_FORUM_");
    }

    public BookReviewErrorMsgUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据不同的Dao错误代码，返回相应的错误信息
     *
     * @param applicationContext
     * @param daoException
     * @return
     */
    public static String getDaoErrorMsg(Context applicationContext, DaoException daoException) {
        // The application context is handed to the helper as is, together with the shared
        // callback; this method adds no logic of its own.
        return SocialErrorMsgHelper.getDaoErrorMsg(applicationContext, daoException, iGetSpecialCode);
    }

    public static void toastDaoErrorMsg(Context applicationContext, DaoException e) {
        SocialErrorMsgHelper.toastDaoErrorMsg(applicationContext, e, iGetSpecialCode);
    }

}
