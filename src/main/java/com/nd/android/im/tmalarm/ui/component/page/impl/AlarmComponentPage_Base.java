/*
 * Base class for the alarm component pages. It supplies the parameter keys that page URIs carry,
 * do-nothing defaults for opening a page (getPage returns null), and a toast helper that
 * subclasses call from their error handlers. Subclasses override goPage and getPageName.
 */
package com.nd.android.im.tmalarm.ui.component.page.impl;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.im.tmalarm.ui.component.page.IAlarmComponentPage;
import com.nd.sdp.im.common.utils.exception.ExceptionUtils;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Alarm的组件化页面------基类
 */
abstract class AlarmComponentPage_Base implements IAlarmComponentPage {
    /**
     * Keys read from PageUri.getParam() by the request pages, which act only when all three values
     * are non-empty.
     */
    protected final String Key_Remind_ID = "remind_id";
    protected final String Key_Uid = "uid";
    protected final String Key_Biz = "biz";

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    /**
     * Prefers the message ExceptionUtils derives from the throwable. Only when that message is
     * null does it fall back to the given string resource, such as R.string.alarm_dealing_failed.
     */
    protected void toast(Context context, Throwable e, int defaultStrResId) {
        String errorMsg = ExceptionUtils.getDisplayMessage(context, e);
        if (errorMsg != null) {
            Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, defaultStrResId, Toast.LENGTH_SHORT).show();
        }
    }
}
