/*
 * Serves the plugin URL protocol. Each navigation method normalises the URI with addPrefixPlugin,
 * resolves it with parsePlugin, and hands the resulting URL back to AppFactory to open or build
 * the page. The class holds no state, and initialize and onDestroy do nothing.
 */
package com.nd.smartcan.appfactory.virtual;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.Map;

/**
 * 
 * 支持plugin协议跳转的模板管理
 */
public class PluginManager implements IResourceProtocol {
    private static String TAG = PluginManager.class.getSimpleName();

    public PluginManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initialize(Map<String, Object> configMap) {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        PageUri newPageUri = PlugInUtils.addPrefixPlugin(pageUri);
        String realUrl = PlugInUtils.parsePlugin(newPageUri);
        // When no rule matched, or the rule produced another plugin URL, the call is dropped
        // silently and nothing opens.
        if(realUrl != null && !realUrl.trim().startsWith("plugin")){
            AppFactory.instance().goPage(context,realUrl);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageUri newPageUri = PlugInUtils.addPrefixPlugin(pageUri);
        String realUrl = PlugInUtils.parsePlugin(newPageUri);
        if(realUrl != null && !realUrl.trim().startsWith("plugin")){
            // Returns null under the same conditions in which goPage does nothing.
            return AppFactory.instance().getPage(context, new PageUri(realUrl));
        }
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        PageUri newPageUri = PlugInUtils.addPrefixPlugin(pageUri);
        AppFactory.instance().getApplicationContext();
        String realUrl = PlugInUtils.parsePlugin(newPageUri);
        if(realUrl != null && !realUrl.trim().startsWith("plugin")){
            AppFactory.instance().goPageForResult(new PageUri(realUrl), listener);
        }
    }

    @Override
    public IEventCenterManager getEventCenterManager() {
        return null;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean isUrlResolvable(PageUri pageUri) {
        if (pageUri != null && pageUri.getPageUrl().trim().startsWith("plugin")){
            String requestURL = PlugInUtils.parsePlugin(pageUri);
            if (requestURL == null){
                Logger.i(TAG, "isUrlResolvable: 当前plugin协议解析结果为空:" + pageUri);
            }
        }
        return true;
    }
}
