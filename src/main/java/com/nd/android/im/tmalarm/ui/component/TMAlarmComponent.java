/*
 * Connects the alarm feature to the app-factory component framework. onInit creates the page
 * factory singleton, and afterInitByAsyn registers TMAlarmBusiness with RemindManager. goPage and
 * getPage forward page URIs to that factory and ignore a null URI. As a SendInterceptor, intercept
 * returns true on every call.
 */
package com.nd.android.im.tmalarm.ui.component;

import android.content.Context;

import com.nd.android.im.remind.RemindManager;
import com.nd.android.im.tmalarm.ui.component.page.AlarmComponentPageFactory;
import com.nd.android.im.tmalarm.ui.domainModel.TMAlarmBusiness;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.core.security.SendInterceptor;

/**
 * 提醒对外组件类
 *
 */
public class TMAlarmComponent extends ComponentBase implements SendInterceptor {

    public TMAlarmComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        // Only getInstance is called, so the factory and its page table are built here and are
        // ready before any goPage or getPage request.
        AlarmComponentPageFactory.getInstance();
    }

    @Override
    public void onNetWorkChange(MapScriptable params) {
        if (params != null) {
            Object networkConnection = params.get("key_is_network_connection");
            if (networkConnection != null && !(networkConnection instanceof Boolean)) {
            }
        }
    }

    @Override
    public void afterInit() {

    }

    @Override
    public void afterInitByAsyn() {
        // The base asynchronous init runs first; the business object is then registered on
        // RemindManager's shared singleton.
        super.afterInitByAsyn();
        //注册业务逻辑类
        RemindManager.getInstance().registerBussiness(TMAlarmBusiness.getInstance());
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri uri) {
        // A null URI is dropped here because the factory dereferences it without checking.
        if (null != uri) {
            AlarmComponentPageFactory.getInstance().goPage(context, uri);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {

        // A null URI gives a null page without reaching the factory, the same result as an unknown
        // page name.
        return uri == null ? null : AlarmComponentPageFactory.getInstance().getPage(context, uri);
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {

    }

    @Override
    public void loginEvent(MapScriptable params) {
        super.loginEvent(params);
        // getUid gives 0 for null, empty or uid-less parameters, so 0 and below count as no valid
        // user.
        long currentUid = getUid(params);
        if (currentUid <= 0) {
            return;
        }
    }

    @Override
    public void logOutEvent(MapScriptable params) {
        super.logOutEvent(params);
    }

    @Override
    public boolean intercept() {
        return true;
    }

    //获取登录参数中的UID
    private long getUid(MapScriptable params) {
        // Null, empty or uid-less params give 0; otherwise the value's string form is parsed, so
        // "10086" gives 10086 and non-numeric text makes Long.parseLong throw
        // NumberFormatException.
        if (null == params || params.isEmpty()) {
            return 0;
        }
        Object uidObject = params.get("uid");
        if (null != uidObject) {
            return Long.parseLong(uidObject.toString());
        }
        return 0;
    }

}
