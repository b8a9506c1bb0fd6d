/*
 * Stand-in for the app-factory core's AppFactory (outside code): the core's one instance. init
 * builds it from the generated config (com.nd.smartcan.appfactory.generate): the components and
 * their pages' and services' properties, the routes and the app's environment; it registers the
 * page protocols and the "sdp.localstorage" JS module, creates every component whose class the
 * build holds, and starts them. Pages open through goPage and events reach the components that
 * register them. The IApf* views of the core are this object itself, except the page view, which
 * is ApfPageImp.
 */
package com.nd.smartcan.appfactory;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.Config.ConfigManager;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.ICmpDelegateInterface;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;
import com.nd.smartcan.appfactory.businessInterface.IRunnableWithContext;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfPage;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfPageImp;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.component.IEventHandler;
import com.nd.smartcan.appfactory.component.LazyComponentBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.js.LocalStorage;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.common.AdapterJsModule;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.react.ReactAppManager;
import com.nd.smartcan.appfactory.script.webkit.H5AppManager;
import com.nd.smartcan.appfactory.script.webkit.WebViewActivityHelper;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.virtual.PluginManager;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.event.IEventCenterManager;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppFactory implements IDataCenter, IJsonFactory, IEventDispatcher {

    private static final String TAG = "AppFactory";
    private static final String GENERATE = "com.nd.smartcan.appfactory.generate.G_";
    private static final AppFactory INSTANCE = new AppFactory();

    private AppFactoryConfig mConfig;
    private Context mContext;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private ProtocolManager mProtocolManager;
    private ComponentManager mComponentManager;
    private final ConfigManager mConfigManager = new ConfigManager();
    private final Map<String, Object> mEnvironment = new LinkedHashMap<String, Object>();
    private final Map<String, RouteBean> mRouteMap = new LinkedHashMap<String, RouteBean>();
    private final List<ComponentEntry> mComponentEntries = new ArrayList<ComponentEntry>();
    private final Map<String, IKvDataProvider> mKvProviders = new ConcurrentHashMap<String, IKvDataProvider>();
    private final Map<String, IEventHandler> mEventHandlers = new ConcurrentHashMap<String, IEventHandler>();
    private final List<IActivityLifeCycle> mLifeCycleObservers = new CopyOnWriteArrayList<IActivityLifeCycle>();
    private final ArrayList<IRunnableWithContext> mTasks = new ArrayList<IRunnableWithContext>();
    private final Map<Integer, String> mInitialTasks = new ConcurrentHashMap<Integer, String>();
    private final AtomicInteger mTaskSeq = new AtomicInteger();
    /** Opens pages with a context that can start activities, whatever context the caller has. */
    private final IApfPage mApfPage = new ApfPageImp() {
        @Override
        public void goPage(Context context, String url) {
            super.goPage(pageContext(context), url);
        }
    };
    private ICmpDelegateInterface mCmpDelegate;
    private Activity mCurrentActivity;
    private long mUid;
    private boolean mInited;

    private AppFactory() {
    }

    public static AppFactory instance() {
        return INSTANCE;
    }

    /**
     * Builds the core from the generated config and starts every component whose class the build
     * holds: onInit for each, then afterInit once all are built.
     */
    public synchronized void init(AppFactoryConfig config) {
        if (mInited) {
            return;
        }
        mConfig = config;
        mContext = config.getContext().getApplicationContext();
        mEnvironment.putAll(createMap("app_app"));
        mEnvironment.putAll(createMap("app_config"));
        for (Map.Entry<String, Object> route : createMap("app_routes").entrySet()) {
            mRouteMap.put(route.getKey(), new RouteBean(route.getKey(), String.valueOf(route.getValue())));
        }
        readPages();
        for (Object service : createList("app_service")) {
            Map<String, Object> map = asMap(service);
            Map<String, Object> component = asMap(map.get("component"));
            mConfigManager.putServiceProperties(ProtocolUtils.getComId((String) component.get("namespace"),
                    (String) component.get("name")), asMap(map.get("properties")));
        }
        mProtocolManager = new ProtocolManager();
        mComponentManager = new ComponentManager(config);
        mProtocolManager.registerProtocol("cmp", mComponentManager);
        mProtocolManager.registerProtocol("react", new ReactAppManager(config));
        mProtocolManager.registerProtocol("plugin", new PluginManager());
        H5AppManager h5 = new H5AppManager(config);
        for (String scheme : new String[]{"local", "http", "https", "h5"}) {
            mProtocolManager.registerProtocol(scheme, h5);
        }
        injectJsModule(new LocalStorage(mContext));
        mInited = true;
        PrivateMethodForAppFactory creator = new PrivateMethodForAppFactory();
        for (Object item : createList("app_components")) {
            Map<String, Object> map = asMap(item);
            Map<String, Object> component = asMap(map.get("component"));
            ComponentEntry entry = new ComponentEntry();
            entry.mName = (String) component.get("name");
            entry.mNamespace = (String) component.get("namespace");
            entry.mEntryClass = (String) asMap(map.get("native-android")).get("class");
            Object buildTime = map.get("build_time");
            if (buildTime != null) {
                entry.setCreateTime(Long.parseLong(String.valueOf(buildTime)));
            }
            mComponentEntries.add(entry);
            if (entry.mEntryClass == null) {
                continue;
            }
            // A ComponentBase starts with the program; a LazyComponentBase only when it is first
            // asked for (LazyInitUtils).
            LazyComponentBase instance = creator.getLazyComponentInstance(entry.getComponentId(), entry.mEntryClass);
            if (instance instanceof ComponentBase) {
                mComponentManager.registerComponent(entry.getComponentId(), (ComponentBase) instance);
            } else {
                entry.mLazy = instance != null;
            }
        }
        for (IResourceProtocol protocol : mProtocolManager.getProtocols()) {
            if (protocol != mComponentManager) {
                try {
                    protocol.initialize(new HashMap<String, Object>());
                } catch (RuntimeException | LinkageError e) {
                    // A container whose engine can't load here (React's native code) stays off.
                    Log.w(TAG, protocol.getClass().getSimpleName() + " can't start: " + e);
                }
            }
        }
        mComponentManager.initialize();
        mComponentManager.afterBuild(mComponentEntries);
        ComponentManager.isInitFinished = true;
        if (mContext instanceof Application) {
            ((Application) mContext).registerActivityLifecycleCallbacks(new LifeCycleDispatcher());
        }
    }

    /** The pages of the app's language: their properties are their components' properties. */
    private void readPages() {
        Map<String, Object> pages = getMapByPath("/" + pageLanguage() + "/pages/pages.json");
        Map<String, Map<String, Object>> byComponent = new HashMap<String, Map<String, Object>>();
        for (Object page : pages.values()) {
            Map<String, Object> map = asMap(page);
            if (map.get("template") != null) {
                mConfigManager.putPageProperties(String.valueOf(map.get("template")), asMap(map.get("properties")));
            }
            Map<String, Object> component = asMap(map.get("component"));
            String comId = ProtocolUtils.getComId((String) component.get("namespace"), (String) component.get("name"));
            Map<String, Object> properties = byComponent.get(comId);
            if (properties == null) {
                properties = new LinkedHashMap<String, Object>();
                byComponent.put(comId, properties);
            }
            properties.putAll(asMap(map.get("properties")));
        }
        for (Map.Entry<String, Map<String, Object>> e : byComponent.entrySet()) {
            mConfigManager.putComponentProperties(e.getKey(), e.getValue());
        }
    }

    private String pageLanguage() {
        return "zh-CN".equals(getAppLanguageType()) ? "zhCN" : "en";
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<String, Object>();
    }

    private static Object create(String name) {
        try {
            return Class.forName(GENERATE + name).newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, Object> createMap(String name) {
        Object creator = create(name);
        return creator instanceof IJsonMapCreator ? ((IJsonMapCreator) creator).createMap()
                : new LinkedHashMap<String, Object>();
    }

    private static List<Object> createList(String name) {
        Object creator = create(name);
        return creator instanceof IJsonListCreator ? ((IJsonListCreator) creator).createList()
                : new ArrayList<Object>();
    }

    /** The generated config that a path such as /app/page_controller.json names. */
    @Override
    public Map<String, Object> getMapByPath(String path) {
        String name = path.replaceFirst("^/", "").replaceFirst("\\.json$", "").replace("-", "")
                .replace('/', '_');
        return createMap(name);
    }

    public boolean isInited() {
        return mInited;
    }

    /** Logs when something asks the core for its state before the program's start built it. */
    public void checkConfiguration() {
        if (!mInited) {
            Log.w(TAG, "AppFactory is used before init");
        }
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public AppFactoryConfig getApfConfig() {
        return mConfig;
    }

    public Handler getUiHandler() {
        return mUiHandler;
    }

    public Executor getExecutor() {
        return mConfig == null ? null : mConfig.mTaskExecutor;
    }

    public IConfigManager getConfigManager() {
        return mConfigManager;
    }

    public IJsonFactory getJsonFactory() {
        return this;
    }

    public ProtocolManager getProtocolManager() {
        return mProtocolManager;
    }

    public IResourceProtocol getProtocol(String type) {
        return mProtocolManager == null ? null : mProtocolManager.getProtocol(type);
    }

    public Map<String, RouteBean> getRouteMap() {
        return mRouteMap;
    }

    public List<ComponentEntry> getComponentEntries() {
        return mComponentEntries;
    }

    public String getEnvironment(String key) {
        return getEnvironment(key, null);
    }

    public String getEnvironment(String key, String defaultValue) {
        Object value = mEnvironment.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    /** The uid that the login page set, else the signed-in user's (one signed in at start). */
    public long getUid() {
        return mUid != 0 ? mUid : UCManager.getInstance().getCurrentUserId();
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public ArrayList<IRunnableWithContext> getTask() {
        return mTasks;
    }

    /** Marks a component's blocking initial work as running; release it with the id returned. */
    public int acquireInitialTaskSep(String componentId) {
        int id = mTaskSeq.incrementAndGet();
        mInitialTasks.put(id, componentId);
        return id;
    }

    public void releaseInitailTaskSep(int id) {
        mInitialTasks.remove(id);
    }

    // ---- pages

    public IApfPage getIApfPage() {
        return mApfPage;
    }

    public void goPage(Context context, String url) {
        mApfPage.goPage(context, url);
    }

    /**
     * The context as it is when it is an activity; else one that starts activities in a new task,
     * as Android requires outside an activity.
     */
    private static Context pageContext(Context context) {
        if (context == null || context instanceof Activity || context instanceof NewTaskContext) {
            return context;
        }
        return new NewTaskContext(context);
    }

    private static final class NewTaskContext extends ContextWrapper {

        NewTaskContext(Context base) {
            super(base);
        }

        @Override
        public void startActivity(Intent intent) {
            super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        @Override
        public void startActivity(Intent intent, Bundle options) {
            super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), options);
        }
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        mApfPage.goPageForResult(pageUri, callBackListener);
    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        return mApfPage.getPage(context, pageUri);
    }

    public Fragment getFragment(Context context, PageUri pageUri) {
        return mApfPage.getFragment(context, pageUri);
    }

    public boolean isValidPageUrl(PageUri pageUri) {
        return mApfPage.isValidPageUrl(pageUri);
    }

    public boolean isValidPageUrl(String url) {
        return mApfPage.isValidPageUrl(url);
    }

    public boolean urlAvailable(String url) {
        return mApfPage.urlAvailable(url);
    }

    // ---- components

    public AppFactory getIApfComponent() {
        return this;
    }

    public ComponentBase getComponent(String componentId) {
        return mComponentManager == null ? null : mComponentManager.getComponent(componentId);
    }

    public boolean componentExist(String componentId) {
        return mComponentManager != null && mComponentManager.haveRegister(componentId);
    }

    public ICmpDelegateInterface getCmpDelegate() {
        return mCmpDelegate;
    }

    // ---- events

    public AppFactory getIApfEvent() {
        return this;
    }

    public void registerEvent(Context context, String event, String componentId, String methodName) {
        mComponentManager.registerEvent(context, event, componentId, methodName);
    }

    public void registerEvent(Context context, String event, String componentId, String methodName, boolean isSync) {
        mComponentManager.registerEvent(context, event, componentId, methodName, isSync);
    }

    /** The web container's own events (a JS bridge or menu to register, ...) also reach it. */
    public void triggerEvent(Context context, String event, MapScriptable param) {
        mComponentManager.triggerEvent(context, event, param, null);
        if (WebViewActivityHelper.isWebViewWantMonitorEvent(event)) {
            WebViewActivityHelper.monitorEvent(context, event, param);
        }
    }

    public MapScriptable[] triggerEventSync(Context context, String event, MapScriptable param) {
        return mComponentManager.triggerEventSync(context, event, param, null);
    }

    public void triggerEventAsync(Context context, String event, MapScriptable param) {
        mComponentManager.triggerEventAsync(context, event, param, null);
    }

    public IEventHandler getEventHandler(String classPath) {
        return classPath == null ? null : mEventHandlers.get(classPath);
    }

    public void addEventHandler(String classPath, IEventHandler handler) {
        mEventHandlers.put(classPath, handler);
    }

    public IEventDispatcher getAppFactoryEventManger() {
        return this;
    }

    /** Hands an event from one container (React, web) to the event centres of the others. */
    @Override
    public void triggerEvent(IComponentContext context, String event, Map param, IEventCenterManager source) {
        for (IResourceProtocol protocol : mProtocolManager.getProtocols()) {
            IEventCenterManager center = protocol.getEventCenterManager();
            if (center != null && center != source) {
                center.triggerEvent(context, event, param);
            }
        }
    }

    // ---- data

    public AppFactory getIApfData() {
        return this;
    }

    public IDataCenter getDataCenter() {
        return this;
    }

    @Override
    public void addKvDataProvider(IKvDataProvider provider) {
        if (provider != null && provider.getProviderName() != null) {
            mKvProviders.put(provider.getProviderName(), provider);
        }
    }

    @Override
    public IKvDataProvider getKvProvider(String providerName) {
        return providerName == null ? null : mKvProviders.get(providerName);
    }

    @Override
    public List<IKvDataProvider> queryKvProviderByFilter(String filter) {
        List<IKvDataProvider> found = new ArrayList<IKvDataProvider>();
        for (IKvDataProvider provider : mKvProviders.values()) {
            List<String> filters = provider.getProviderFilter();
            if (filters != null && filters.contains(filter)) {
                found.add(provider);
            }
        }
        return found;
    }

    // ---- JS modules

    /** Makes a module's @JsMethod methods callable from the script containers. */
    public void injectJsModule(IJsModule module) {
        JsBridgeManager.getInstance().registerJsBirdge(module);
    }

    /**
     * Calls a registered JS module's method from native code: the method's return value, or what
     * it answered through its context; null when there is no such module or method.
     */
    public Object invokeJsSDKSync(final SmcContext context, String moduleName, String methodName, JSONObject param) {
        for (IJsModule module : JsBridgeManager.getInstance().getJsBridge()) {
            if (!moduleName.equals(module.getEntryName())) {
                continue;
            }
            NativeAnswers nativeContext = new NativeAnswers(context, null);
            // A wrapped object's methods are the module's (as script pages see them).
            Object target = module instanceof AdapterJsModule ? ((AdapterJsModule) module).getJsObject() : module;
            for (Method method : target.getClass().getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (!method.getName().equals(methodName) || types.length == 0 || types[0] != INativeContext.class) {
                    continue;
                }
                try {
                    Object result = types.length == 1 ? method.invoke(target, nativeContext)
                            : method.invoke(target, nativeContext, param);
                    List<Object> answers = nativeContext.answers();
                    Object value = result != null ? result : answers.isEmpty() ? null : answers.get(answers.size() - 1);
                    return value instanceof String ? toJson((String) value) : value;
                } catch (Exception e) {
                    Log.w(TAG, moduleName + "." + methodName + " failed: " + e);
                    return null;
                }
            }
        }
        return null;
    }

    private static Object toJson(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            return text;
        }
    }

    // ---- application

    public AppFactory getIApfApplication() {
        return this;
    }

    public AppFactory getIApfSysNativeComponent() {
        return this;
    }

    public AppFactory getIApfJs() {
        return this;
    }

    public Context getCurrentActivityContext() {
        return mCurrentActivity;
    }

    /** The app's language: the system's when the app enables it, else the default. */
    public String getAppLanguageType() {
        List<String> enabled = enabledLanguages();
        Locale locale = Locale.getDefault();
        String full = locale.getLanguage() + "-" + locale.getCountry();
        for (String language : enabled) {
            if (language.equalsIgnoreCase(full) || language.equalsIgnoreCase(locale.getLanguage())) {
                return language;
            }
        }
        for (String language : enabled) {
            if (language.toLowerCase(Locale.US).startsWith(locale.getLanguage())) {
                return language;
            }
        }
        return enabled.isEmpty() ? "en" : enabled.get(0);
    }

    public String getAppLanguage() {
        return getAppLanguageType();
    }

    @SuppressWarnings("unchecked")
    private List<String> enabledLanguages() {
        Object enabled = mEnvironment.get("language_enable");
        return enabled instanceof List ? (List<String>) enabled : Collections.<String>emptyList();
    }

    /** The languages that the app enables, each with its display name from the config's list. */
    public JSONObject getAppSupportedLanguages() {
        Map<String, String> names = new HashMap<String, String>();
        Object list = mEnvironment.get("language");
        if (list instanceof List) {
            for (Object item : (List<?>) list) {
                Map<String, Object> language = asMap(item);
                names.put(String.valueOf(language.get("name")), String.valueOf(language.get("display")));
            }
        }
        JSONObject supported = new JSONObject();
        for (String language : enabledLanguages()) {
            try {
                supported.put(language, names.containsKey(language) ? names.get(language) : language);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return supported;
    }

    public String getAppRootSdCardDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir == null ? context.getFilesDir() : dir).getAbsolutePath();
    }

    public void registerLifeCycleObserver(IActivityLifeCycle observer, boolean add) {
        if (add && !mLifeCycleObservers.contains(observer)) {
            mLifeCycleObservers.add(observer);
        } else if (!add) {
            mLifeCycleObservers.remove(observer);
        }
    }

    public void unRegisterLifeCycleObserver(IActivityLifeCycle observer) {
        mLifeCycleObservers.remove(observer);
    }

    /** Tells the life-cycle observers of each activity and keeps the one in front. */
    private final class LifeCycleDispatcher implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (IActivityLifeCycle o : mLifeCycleObservers) {
                o.onCreated(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            for (IActivityLifeCycle o : mLifeCycleObservers) {
                o.onStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mCurrentActivity = activity;
            for (IActivityLifeCycle o : mLifeCycleObservers) {
                o.onResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (IActivityLifeCycle o : mLifeCycleObservers) {
                o.onPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (IActivityLifeCycle o : mLifeCycleObservers) {
                o.onStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (mCurrentActivity == activity) {
                mCurrentActivity = null;
            }
            for (IActivityLifeCycle o : mLifeCycleObservers) {
                o.onDestroyed(activity);
            }
        }
    }
}
