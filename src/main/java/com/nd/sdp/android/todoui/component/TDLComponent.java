/*
 * Plugs the to-do module into the app framework. At init it registers every event name that
 * ReceiveEventFactory knows. Later it reads one config flag into TDLComCfg and sets up the shared
 * image loader. At runtime it forwards events and page requests to the event and page factories,
 * and on logout it clears the SDK cache.
 */
package com.nd.sdp.android.todoui.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.todosdk.TDLManager;
import com.nd.sdp.android.todoui.component.event.ReceiveEventFactory;
import com.nd.sdp.android.todoui.component.gopage.TDLGoPageFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;

public class TDLComponent extends ComponentBase {
    public static final String TAG = "TDLComponent";

    /**
     * 用户信息 ient中显示 OrgCode
     */
    private static final String PROPERTY_TDL_ORG_CODE_VISABLE = "tdl_org_code_visable";

    /**
     * Each name is registered with itself as the action path, so receiveEvent later gets back a
     * string the factory can look up.
     */
    @Override
    public void onInit() {
        for (String event : ReceiveEventFactory.getInstance().getEventNames()) {
            AppFactory.instance().registerEvent(getContext(), event, getId(), event);
        }
    }

    @Override
    public void afterInit() {
        // Without an application context the config read is skipped, so TDLComCfg keeps its
        // current value, which is false by default for a static boolean.
        if (getContext().getApplicationContext() == null) {
            Logger.e(TAG, "afterInit getContext() return null");
            return;
        }

        initComponent();
    }

    /**
     * 读取组件配置信息 ComponentConfigBean
     */
    private void initComponent() {
        IConfigBean configBean = getComponentConfigBean();
        if (configBean != null) {
            // The property defaults to true, so a config bean without this key shows the org code
            // label; with no bean at all the flag is left untouched.
            TDLComCfg.setShowUserOrgCode(configBean.getPropertyBool(PROPERTY_TDL_ORG_CODE_VISABLE, true));
        }
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();

        // The image loader is set up on the asynchronous init path, after the base class has run
        // its own step.
        initImageLoader(getContext());
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String actionPath, MapScriptable param) {
        if (!TextUtils.isEmpty(actionPath)) {
            Logger.d(TAG, "receiveEvent:" + actionPath);
            // 分发receiveEvent事件
            if (ReceiveEventFactory.getInstance().containsEvent(actionPath)) {
                return ReceiveEventFactory.getInstance().onReceiveEvent(context, actionPath, param);
            }
        }
        // Empty action paths, and names the factory does not hold, fall through to the base class.
        return super.receiveEvent(context, actionPath, param);
    }

    /**
     * 初始化图片加载组件
     */
    private void initImageLoader(Context context) {
        // The loader is configured only if nothing has initialised the process-wide ImageLoader
        // yet; an existing configuration is kept, and only logging is turned off below. Thread
        // priority is NORM_PRIORITY - 2 = 3. The memory cache holds 4 * 1024 * 1024 = 4,194,304
        // bytes with least-recently-used eviction. LIFO order loads the newest requests first.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator()) // 将保存的时候的URI名称用MD5 加密
                    .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))  // 4 Mb
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build();
            ImageLoader.getInstance().init(config);
        }

        L.writeLogs(false);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        super.logOutEvent(mapScriptable);
        // The SDK's cached task data is cleared after the base logout handling runs.
        TDLManager.getInstance().clearCache();
    }

    @Override
    public void loginEvent(MapScriptable mapScriptable) {
        Logger.d("todolist", "loginEvent");
        super.loginEvent(mapScriptable);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Requests with a null context or a null page URI are ignored without any feedback.
        if (null != pageUri && null != context) {
            TDLGoPageFactory.getInstance().goPage(context, pageUri);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // A null URI yields no page; otherwise the page factory builds the wrapper.
        if (null == pageUri) {
            return null;
        }
        Log.w(TAG, "getPage:" + pageUri.getPageName());
        return TDLGoPageFactory.getInstance().getPage(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        if (null != pageUri) {
            TDLGoPageFactory.getInstance().goPageForResult(pageUri, callBackListener);
        }
    }
}
