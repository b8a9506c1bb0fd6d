/*
 * Stand-in for the app-factory web container's page protocol (outside code), the one the core
 * hands H5AppManager as AppFactoryConfig.webviewForH5AppManager: a web address opens in the web
 * page, which loads it.
 */
package com.nd.smartcan.webview;

import android.content.Context;
import android.content.Intent;

import com.nd.commonResource.activity.WebViewActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.Map;

public class WebPageProtocol implements IResourceProtocol {

    @Override
    public void initialize(Map<String, Object> config) {
    }

    @Override
    public boolean isUrlResolvable(PageUri pageUri) {
        return WebViewActivity.isValidUrl(pageUri.getPageUrl());
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        context.startActivity(getPage(context, pageUri).getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper page = new PageWrapper(WebViewActivity.class.getName());
        page.setParam(WebViewActivity.EXTRA_URL, pageUri.getPageUrl());
        return page;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    @Override
    public IEventCenterManager getEventCenterManager() {
        return null;
    }

    @Override
    public void onDestroy() {
    }
}
