/*
 * Resolves page URLs through the app factory's route map, checks that the routed PageUri is valid
 * and that a protocol can resolve it, and then hands it to that protocol. The protocol opens a
 * page, builds a PageWrapper or a Fragment, or opens a page for a result. The navigation methods
 * do their work on the UI thread through ApfUiThreadUtil. Pages that need authentication go
 * through the login flow with a command that repeats the whole navigation. Before the routed
 * PageUri is handed on, it receives the caller's parameters and the parameters parsed from its
 * URL, and each method reports invalid URLs through ExceptionUtils with its own code.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.android.exception.ExcLevel;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfPage;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面相关接口实现体
 */
public class ApfPageImp implements IApfPage {
    private final String TAG = "ApfPageImp";

    public ApfPageImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 校验当前页面route是否可用
     * @param pageUri
     * @return 页面地址是否可用
     */
    @Override
    public boolean isValidPageUrl(PageUri pageUri) {

        // Both public overloads route first, so callers that have already routed, such as getPage,
        // get their URI routed a second time from its page URL.
        return isValidPageUrl(pageUri, true);
    }

    /**
     * 校验当前页面route是否可用
     * @param url
     * @return 页面地址是否可用
     */
    @Override
    public boolean isValidPageUrl(String url){
        PageUri pageUri = new PageUri(url);
        return isValidPageUrl(pageUri,true);
    }

    /**
     * Returns false for a null URI, a URI that is invalid after the optional routing, a missing
     * protocol manager or protocol, or any exception; otherwise the protocol decides through
     * isUrlResolvable.
     */
    public boolean isValidPageUrl(PageUri pageUri, boolean isNeedRoute) {
        boolean bRet = false;
        if (pageUri == null) {
            Logger.e(TAG, "当前pageUri为空，请检查 ");
            return bRet;
        }
        AppFactory.instance().checkConfiguration();
        try {

            if (isNeedRoute) {
                Map<String, RouteBean> routeMap = AppFactory.instance().getRouteMap();
                // Routing replaces the local pageUri with the result built from its page URL, so
                // the check applies to the routed target and not to the URI as passed.
                pageUri = ProtocolUtils.goPageRoute(pageUri.getPageUrl(), routeMap);
            }
            if (pageUri == null || !pageUri.isValid()) {
                Logger.e(TAG, "当前url 协议无效或者为空，请检查 ");
                return bRet;
            }

            // The protocol manager is only checked for presence here; the protocol itself is
            // looked up through ApfProtocolImp.
            ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
            if (protocolManager == null) {
                Logger.e(TAG, "当前protocolManager获取失败 ");
                return bRet;
            }

            ApfProtocolImp protocolImpl = new ApfProtocolImp();
            IResourceProtocol protocol = protocolImpl.getProtocol(pageUri.getProtocol());
            if (protocol == null) {
                Logger.e(TAG, "当前IResourceProtocol具体协议实例获取失败 ");
                return bRet;
            }
            bRet = protocol.isUrlResolvable(pageUri);
        } catch (Exception e) {
            LogHandler.w(TAG, "isValidPageUrl error " + e.getMessage());
        }
        return bRet;
    }

    /**
     * 打开页面
     * @param context 上下文
     * @param url
     *        页面地址
     */
    @Override
    public void goPage(final Context context, final String url) {
        // 跳转页面统一保证在主线程中执行
        ApfUiThreadUtil.runOnUiThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                AppFactory.instance().checkConfiguration();
                // Special URLs that change the log level or open the developer tool are handled
                // here and end the navigation; openDevTool is tried only when changeLogLevel
                // returns false.
                if (ProtocolUtils.changeLogLevel(context, url)||ProtocolUtils.openDevTool(context,url)) {
                    return;
                }
                Map<String, RouteBean> routeMap = AppFactory.instance().getRouteMap();
                PageUri pageUri = ProtocolUtils.goPageRoute(url, routeMap);

                // Routing has already been done, so validation is told not to route again.
                if (!isValidPageUrl(pageUri, false)) {
                    Map<String, Object> exrasMap = new HashMap<String, Object>();
                    exrasMap.put("module", "appfactory");
                    Logger.e(TAG, "当前url 协议无效或者为空，请检查!");
                    ExceptionUtils.uploadException("maincomponentgradle", 1002, new Exception(),
                            ExcLevel.WARN, null, exrasMap);
                    return;
                }

                // A target that matches the configured main page gets the "_apf_main_page" flag as
                // a parameter.
                if (isMainPage(pageUri)) {
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("_apf_main_page", "true");

                    pageUri.setParam(param);
                }

                // When the command executes, it schedules goPage on the UI thread with the
                // original context and url, so the URL is routed, validated and auth-checked again
                // from the start.
                if (ProtocolUtils.needAuthCheck(pageUri)) {
                    ApfCommand command = new ApfCommand() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Boolean execute() throws Exception {
                            ApfUiThreadUtil.runOnUiThread(new Runnable() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void run() {
                                    goPage(context, url);
                                }
                            });

                            return true;
                        }
                    };
                    ProtocolUtils.goLogin(context, command, false);
                } else {
                    // 如果当前Activity 的Parent实现了IContainInterface就通过goTabPage进行消息传递，主要是为了后面layout页面额外操作做接口适配
                    if (context != null && context instanceof Activity) {
                        // When the Activity's parent is an IContainInterface that already holds
                        // this page as a tab, the parent switches to that tab and no new page is
                        // opened.
                        Activity activity = (Activity) context;
                        Activity parentActivity = activity.getParent();
                        if (parentActivity != null && parentActivity instanceof IContainInterface) {
                            IContainInterface baseActivity = (IContainInterface) parentActivity;
                            if (baseActivity.hasTabPage(pageUri.getPageUrl())) {
                                baseActivity.goTabPage(pageUri.getPageUrl());
                                return;
                            }

                        }
                    }
                    // Otherwise the protocol registered for the routed URI's protocol opens the
                    // page.
                    AppFactory.instance().getProtocol(pageUri.getProtocol()).goPage(context, pageUri);
                }
            }
        });

    }

    /**
     * True only when the protocol, the plugin's real component id and the page name all equal
     * those of the "main_page" environment value. For example, the same protocol and page name
     * under two plugins whose real component ids differ give false. Parameters are not compared,
     * and a null uri gives false.
     */
    private boolean isMainPage(PageUri uri) {
        boolean bRet = false;
        String mainPage = AppFactory.instance().getEnvironment("main_page");
        if (uri != null) {
            PageUri mainPageUri = new PageUri(mainPage);
            if (TextUtils.equals(mainPageUri.getProtocol(), uri.getProtocol())) {
                if (TextUtils.equals(ComponentEntry.getRealComponentId(mainPageUri.getPlugin()), ComponentEntry.getRealComponentId(uri.getPlugin()))) {
                    if (TextUtils.equals(mainPageUri.getPageName(), uri.getPageName())) {
                        bRet = true;
                    }
                }
            }
        }
        return bRet;

    }

    /**
     * 获取PageWrapper(Page名)
     * @param context 上下文
     * @param pageUri
     *        PageUri对象(统一资源定位器)
     * @return PageWrapper页面载体对象
     */
    @Override
    public PageWrapper getPage(final Context context, final PageUri pageUri) {
        PageWrapper pageWrapper = null;
        if(pageUri == null) {
            Logger.e(TAG, "当前url 协议无效或者为空，请检查!");
            return pageWrapper;
        }
        
        AppFactory.instance().checkConfiguration();
        Map<String, RouteBean> routeMap = AppFactory.instance().getRouteMap();
        // Routing starts from the page URL string; the caller's parameters are added afterwards by
        // setParam.
        PageUri originPageUri = ProtocolUtils.goPageRoute(pageUri.getPageUrl(), routeMap);

        if (!isValidPageUrl(originPageUri)) {
            Map<String, Object> exrasMap = new HashMap<String, Object>();
            exrasMap.put("module", "appfactory");
            Logger.e(TAG, "当前url 协议无效或者为空，请检查!");
            // Code 1003 is shared with getFragment, so an upload with this code may come from
            // either method.
            ExceptionUtils.uploadException("maincomponentgradle", 1003, new Exception(), ExcLevel.WARN,
                    null, exrasMap);
            return pageWrapper;
        }

        setParam(pageUri, originPageUri);

        pageWrapper = AppFactory.instance().getProtocol(originPageUri.getProtocol()).getPage(context, originPageUri);
        return pageWrapper;
    }

    /**
     * 获取Fragment
     * 
     * @param context
     *            上下文
     * @param pageUri
     *            pageUri PageUri对象统一资源定位器
     * @return Fragment组件
     */
    @Override
    public Fragment getFragment(final Context context, final PageUri pageUri) {
        Fragment fragment = null;
        if(pageUri == null) {
            Logger.e(TAG, "当前url 协议无效或者为空，请检查!");
            return fragment;
        }
        
        AppFactory.instance().checkConfiguration();
        Map<String, RouteBean> routeMap = AppFactory.instance().getRouteMap();
        PageUri originPageUri = ProtocolUtils.goPageRoute(pageUri.getPageUrl(), routeMap);

        if (!isValidPageUrl(originPageUri)) {
            Map<String, Object> exrasMap = new HashMap<String, Object>();
            exrasMap.put("module", "appfactory");
            Logger.e(TAG, "当前url 协议无效或者为空，请检查!");
            ExceptionUtils.uploadException("maincomponentgradle", 1003, new Exception(), ExcLevel.WARN,
                    null, exrasMap);
            return fragment;
        }

        setParam(pageUri, originPageUri);

        IResourceProtocol originProtocol = AppFactory.instance().getProtocol(originPageUri.getProtocol());
        
        // Only a ComponentManager protocol can build a Fragment; any other protocol gives null
        // with a debug log.
        if (originProtocol != null && (originProtocol instanceof ComponentManager)) {
            ComponentManager componentManager = (ComponentManager) originProtocol;
            fragment = componentManager.getFragment(context ,originPageUri);
        }else{
            Logger.d(TAG, "getFragment 只支持cmp协议!");
        }

        return fragment;
    }
    
    /**
     * 根据页面地址跳转并回调
     * @param pageUri
     *        页面地址
     * @param callBackListener
     *        ICallBackListener(可回调接口)
     */
    @Override
    public void goPageForResult(final PageUri pageUri, final ICallBackListener callBackListener) {
        // 跳转页面统一保证在主线程中执行
        ApfUiThreadUtil.runOnUiThread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                // The null check runs inside the posted Runnable, so a null pageUri is only
                // noticed on the UI thread.
                if(pageUri == null) {
                    Logger.e(TAG, "当前 pageUri 为空，请检查!");
                    return;
                }
                AppFactory.instance().checkConfiguration();

                Map<String, RouteBean> routeMap = AppFactory.instance().getRouteMap();
                PageUri originPageUri = ProtocolUtils.goPageRoute(pageUri.getPageUrl(), routeMap);

                if (!isValidPageUrl(originPageUri)) {
                    Map<String, Object> exrasMap = new HashMap<String, Object>();
                    exrasMap.put("module", "appfactory");
                    Logger.e(TAG, "当前url 协议无效或者为空，请检查! ");
                    ExceptionUtils.uploadException("maincomponentgradle", 1004, new Exception(),
                            ExcLevel.WARN, null, exrasMap);
                    return;
                }
                // Parameters are copied before the auth check; the command below restarts from the
                // original pageUri and copies them again.
                setParam(pageUri, originPageUri);
                if (ProtocolUtils.needAuthCheck(originPageUri)) {
                    ApfCommand command = new ApfCommand() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public Boolean execute() throws Exception {
                            goPageForResult(pageUri, callBackListener);
                            return true;
                        }
                    };
                    // Login starts with the application context because this method has no caller
                    // context. The command calls goPageForResult again, which posts a new Runnable
                    // and repeats the routing and checks.
                    ProtocolUtils.goLogin(AppFactory.instance().getIApfApplication().getApplicationContext(), command, false);
                } else {

                    // The listener is passed on unchanged to the routed protocol's
                    // goPageForResult.
                    AppFactory.instance().getProtocol(originPageUri.getProtocol()).goPageForResult(originPageUri, callBackListener);
                }
            }
        });

    }
    
    /**
     * Copies the source URI's explicit parameter map onto the routed URI first, then the
     * parameters parsed from its page URL, so the URL's values are applied last. Nothing happens
     * if either URI is null.
     */
    private void setParam(PageUri sourcePageUrI, PageUri origionalPageUrl) {
        if ((sourcePageUrI != null) && (origionalPageUrl != null)) {
            Map<String, String> param = sourcePageUrI.getParam();
            origionalPageUrl.setParam(param);
            Map<String, String> pageParamMap = ProtocolUtils.parseParam(sourcePageUrI.getPageUrl());
            origionalPageUrl.setParam(pageParamMap);
        }

    }

    /**
     * @param url
     *        页面地址
     * @return true 有效 false 无效
     */
    @Override
    public boolean urlAvailable(String url) {
        // Unlike isValidPageUrl(String), this routes before validating, and the overload it calls
        // routes again; any exception gives false.
        boolean bRet = false;
        try {

            Map<String, RouteBean> routeMap = AppFactory.instance().getRouteMap();
            PageUri originPageUri = ProtocolUtils.goPageRoute(url, routeMap);
            bRet = isValidPageUrl(originPageUri);

        } catch (Exception e) {
            LogHandler.w(TAG, "isValidPageUrl error " + e.getMessage());
        }
        return bRet;
    }
}
