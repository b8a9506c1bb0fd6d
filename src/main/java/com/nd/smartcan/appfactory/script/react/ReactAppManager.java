/*
 * Handles page URIs with the "react" protocol by turning them into intents for
 * ReactContainActivity and starting them. initialize must run first: it sets up the React wrapper
 * with the shared NdInfoProvider, creates the event manager and loads native libraries. getPage
 * does the core work. It turns parameters written as --key=value segments into query parameters,
 * prepares plugin injection or lazy init, copies the page bundle, and lists the page's JS SDK
 * names in the intent. goPage, goPageForResult and isUrlResolvable all build on getPage.
 */
package com.nd.smartcan.appfactory.script.react;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.soloader.SoLoader;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.lazyInit.LazyInitUtils;
import com.nd.smartcan.appfactory.script.react.event.AppFactoryReactEventManager;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.ReactFile;
import com.nd.smartcan.appfactory.utils.ReactUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReactAppManager implements IResourceProtocol{

    private AppFactoryReactEventManager mEventManager;
    private final String TAG = "ReactAppManager";
    private static final String PARAM_REGEX = "(--\\w+.\\w+)+";

    /**
     * The configuration argument is not kept.
     */
    public ReactAppManager(AppFactoryConfig setConfiguration) {}

    @Override
    public void initialize(Map<String, Object> configMap) {
        // A NoClassDefFoundError skips every remaining step and is swallowed. When React classes
        // are absent, mEventManager therefore stays null and getEventCenterManager returns null.
        try {
            // Developer support is turned on whenever ConfigUtils reports the app is not a release
            // build.
            com.nd.android.react.wrapper.core.shell.NdReactInstanceManager.init((Application) AppFactory.instance().getIApfApplication().getApplicationContext(), NdInfoProvider.defaultInstance(), !ConfigUtils.isRelease(AppFactory.instance().getIApfApplication().getApplicationContext()));
            mEventManager = new AppFactoryReactEventManager(AppFactory.instance().getAppFactoryEventManger());
            SoLoader.init(AppFactory.instance().getIApfApplication().getApplicationContext(), /* native exopackage */ false);
        } catch (NoClassDefFoundError e) {
        }
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        Context applicationContext = AppFactory.instance().getIApfApplication().getApplicationContext();
        if (context == null) {
            Logger.w(TAG, "[goPage]context is null, use application context instead");
            context = applicationContext;
        }
        PageWrapper pageWrapper = getPage(context, pageUri);

        if (pageWrapper != null) {
            Intent intent = pageWrapper.getIntent();
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only when falling back to the application context.
            if (applicationContext == context) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = null;
        // Any URI whose protocol is not exactly "react" yields null, which every caller treats as
        // not resolvable.
        if (pageUri == null || !"react".equals(pageUri.getProtocol())) {
            Logger.e(ReactAppManager.class, "PageUri " + pageUri + "is invalid:");
        } else {
            // 参数补全
            PageUri newPageUri = fixPageUri(pageUri);
            // 获取 pluginName
            String pluginName = newPageUri.getPlugin();
            // 获取 ReactUri
            ReactUri reactUri = new ReactUri(newPageUri);
            // 拼装 Intent
            Intent intent = new Intent(context, ReactContainActivity.class);

            // The widget plugin gets its dependency injection assembled into the intent; any other
            // plugin has its lazy component initialization started instead.
            if ("com.nd.apf.react.native.widget".equals(pluginName)) {
                // 根据page依赖信息组装注入内容
                ReactUtils.assemblyPageDependencyInjection(intent, newPageUri);
            } else {
                LazyInitUtils.startComponentInit(pluginName);
            }
            Bundle bundle = reactUri.getBundle(context);
            // Without a bundle from the ReactUri, the method returns null and the intent it built
            // is dropped.
            if (bundle != null) {
                intent.putExtras(bundle);

                Context applicationContext = AppFactory.instance().getIApfApplication().getApplicationContext();
                if (applicationContext == context) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                ArrayList<String> jsSdkNameList = null;
                try {
                    jsSdkNameList = ReactFile.readSdkDependencies(context, newPageUri.toString());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A null list, whether from a failed read or from the reader itself, is replaced
                // by an empty one, so the activity always receives a list under this key.
                if (jsSdkNameList == null) {
                    Logger.w(ReactAppManager.class, "读取js sdk 信息失败! —— " + newPageUri.toString());
                    jsSdkNameList = new ArrayList<>();
                }
                intent.putStringArrayListExtra("__APP_FACTORY_JS_SDK_NAME_LIST", jsSdkNameList);

                pageWrapper = new PageWrapper(ReactContainActivity.class.getName());
                pageWrapper.setIntent(intent);
                // The page parameters are taken from the bundle's page_param map under the key
                // _maf_page_param.
                pageWrapper.setParamMap((HashMap) ((HashMap) bundle.getSerializable("page_param")).get("_maf_page_param"));
            }
        }

        return pageWrapper;
    }

    @Override
    public void goPageForResult(PageUri page, ICallBackListener callBackListener) {
        if (page == null || callBackListener == null) {
            Logger.w(TAG, "goPageForResult page is null or callBackListener is null");
            return;
        }

        Context context = callBackListener.getActivityContext();
        if (context == null) {
            Logger.w(TAG, "context is null");
            return;
        }

        // startActivityForResult exists only on Activity, so any other context type stops here
        // with a warning.
        if (!(context instanceof Activity)) {
            Logger.w(TAG, "goPageForResult context is not Activity");
            return;
        }

        PageWrapper pageWrapper = getPage(context, page);
        // The request code comes from the listener so its activity can match the result to this
        // call.
        if (pageWrapper != null) {
            ((Activity) context).startActivityForResult(pageWrapper.getIntent(), callBackListener.getRequestCode());
        }
    }

    @Override
    public IEventCenterManager getEventCenterManager() {
        AppFactoryReactEventManager mgr = null;
        try {
            // Returns whatever initialize stored, which is null if initialize has not run or
            // stopped early.
            mgr = mEventManager;
        } catch (NoClassDefFoundError e) {}
        return mgr;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean isUrlResolvable(PageUri pageUri) {
        boolean resolvable = false;
        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        if (context == null) {
            Logger.w(TAG, "isUrlResolvable: 当前react协议解析context为空 " +
                    pageUri.getPageUrl());
        } else {
            // Resolvability is tested by building the full page, so this runs every side effect of
            // getPage, including lazy component init and the SDK dependency read.
            PageWrapper pageWrapper = getPage(context, pageUri);
            if (pageWrapper != null && pageWrapper.getIntent() != null) {
                resolvable = true;
            } else {
                Logger.w(TAG, "isUrlResolvable: 当前react协议解析失败 " + pageUri.getPageUrl());
            }
        }
        return resolvable;
    }

    private PageUri fixPageUri(PageUri pageUri) {
        String url = pageUri.toString();
        Pattern r = Pattern.compile(PARAM_REGEX);
        Matcher matcher = r.matcher(url);
        // Only the first matched run of parameters is used.
        if (matcher.find()) {
            String paramString = matcher.group(); // 整个匹配到的参数串
            Map<String, String> paramMap = getParamMap(paramString);
            Uri uri = Uri.parse(url.replaceAll(paramString, ""));
            Uri.Builder builder = uri.buildUpon();
            Iterator<Map.Entry<String, String>> iterator = paramMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                if (uri.getQueryParameter(next.getKey()) == null) {
                    builder.appendQueryParameter(next.getKey(), next.getValue());
                }
            }
            // The URI is rebuilt only when a match was found; otherwise the original PageUri
            // object is returned.
            pageUri = new PageUri(builder.toString());
        }
        return pageUri;
    }

    private Map<String, String> getParamMap(String url) {
        HashMap<String, String> paramMap = new HashMap<>();
        if (!TextUtils.isEmpty(url)) {
            // Splitting --a=1--b=2 on "--" gives "", "a=1" and "b=2"; the empty leading piece is
            // skipped.
            String[] split = url.split("--");
            for (String param : split) {
                if (!TextUtils.isEmpty(param)) {
                    String[] split1 = param.split("=");
                    // Pieces without exactly two parts around '=' are dropped, such as "a.b", "a="
                    // or "a=1=2", and a repeated key keeps its last value.
                    if (split1.length == 2) {
                        paramMap.put(split1[0], split1[1]);
                    }
                }
            }
        }
        return paramMap;
    }
}
