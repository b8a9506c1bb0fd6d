/*
 * Turns a failure into text for the user: the content service's display message for the exception,
 * or the given string resource when it has none.
 */
package com.nd.module_groupad.ui.util;

import android.support.annotation.StringRes;

import com.nd.contentService.utils.ContentServiceExceptionUtils;
import com.nd.smartcan.appfactory.AppFactory;

public class ErrorMessageUtils {
    /**
     * 字符串转译工具
     *
     * @param exception     错误Exception类
     * @param defErrorResId 默认错误信息的字符串资源
     * @return 转译后的错误内容
     */
    public static String getErrorMessage(Throwable exception, @StringRes int defErrorResId) {
        String errorMessage = ContentServiceExceptionUtils.getDisplayMessage(AppFactory.instance().getApplicationContext(), exception);
        // Only null falls back; an empty message from the content service is returned as is.
        if (errorMessage == null) {
            errorMessage = AppFactory.instance().getApplicationContext().getString(defErrorResId);
        }
        return errorMessage;
    }

}
