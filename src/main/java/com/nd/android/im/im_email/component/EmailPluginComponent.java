/*
 * Entry point that the app framework calls for the email plugin. It connects framework callbacks
 * to the plugin's event dispatcher and page router singletons. onInit registers the handled events
 * with the framework, and afterInit prepares image loading and the forward-from-IM data provider.
 * Later page and event calls go straight to PageRouter and EventDispatcher2. On logout, the
 * contact cache, database helper and data services held by shared singletons are cleared, so the
 * next account starts from fresh state.
 */
package com.nd.android.im.im_email.component;

import android.content.Context;

import com.nd.android.im.im_email.component.event.EventDispatcher2;
import com.nd.android.im.im_email.component.page.PageRouter;
import com.nd.android.im.im_email.component.provider.EmailForwardFromImProvider;
import com.nd.android.im.im_email.cache.ContactCache;
import com.nd.android.im.im_email.sdk.dataService.EmailDataServiceFactory;
import com.nd.android.im.im_email.sdk.dataService.basic.dbHelper.EmailDatabaseHelper;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 邮箱插件-组件入口
 */
public class EmailPluginComponent extends ComponentBase {
    public EmailPluginComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        // Registration uses getId(), so every handled event is tied to this component's id.
        EventDispatcher2.getInstance().registerEvents(getContext(), getId());
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        // The base logout handling runs first; only then is the plugin's own account state
        // dropped.
        super.logOutEvent(mapScriptable);
        ContactCache.getInstance().clear();
        EmailDatabaseHelper.clear();
        EmailDataServiceFactory.getInstance().clear();
    }

    @Override
    public void afterInit() {
        super.afterInit();
        ImageLoaderIniter.INSTANCE.init();

        IDataCenter dataCenter = AppFactory.instance().getIApfData().getDataCenter();
        EmailForwardFromImProvider fromImProvider = new EmailForwardFromImProvider();
        // The provider is added only when none of the same name is registered yet, so running
        // afterInit again leaves a single provider.
        if (dataCenter.getKvProvider(fromImProvider.getProviderName()) == null) {
            dataCenter.addKvDataProvider(fromImProvider);
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
    }

    @Override
    public void goPage(Context cxt, PageUri pageUri) {
        PageRouter.getInstance().navigate(cxt, pageUri);
    }

    @Override
    public PageWrapper getPage(Context cxt, PageUri pageUri) {
        return PageRouter.getInstance().getPage(cxt, pageUri);
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String key, MapScriptable data) {
        // The framework context is unwrapped to a plain Android Context. The key must equal a
        // handler's event name, such as "onEmailReceived", or the result is null.
        return EventDispatcher2.getInstance().dispatch(context.getContext(), key, data);
    }
}
