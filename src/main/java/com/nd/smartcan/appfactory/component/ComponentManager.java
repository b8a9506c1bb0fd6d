/*
 * Keeps a registry of components, with normal ones in an insertion-ordered map and lazily created
 * ones in a hash map, and routes page requests to the component named by a PageUri's plugin,
 * falling back to the external cmp delegate where one is set. It also drives startup: initialize
 * schedules beforeInitByAsyn, then runs onInit and optional initWithBlock per component, and
 * afterBuild registers configured handlers, calls afterInit and schedules afterInitByAsyn. Events
 * are kept per name in mEventBus as EventInfo lists. distributionEvent copies a list and calls
 * each listener inline or on the configuration's task executor, while four built-in event names
 * skip the bus and go to every registered component.
 */
package com.nd.smartcan.appfactory.component;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporterUtils;
import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.businessInterface.ICmpDelegateInterface;
import com.nd.smartcan.appfactory.businessInterface.IExtendProtocol;
import com.nd.smartcan.appfactory.lazyInit.LazyInitUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.appfactory.utils.PluginDelegateUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IComponentContext;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * 此类全部实现对组件的管理功能。
 */
public final class ComponentManager implements IResourceProtocol, IEventCenterManager, IExtendProtocol {
    
    /**
     * 日志TAG。
     */
    private static final String TAG = "ComponentManager";
    
    /**
     * 事件触发TAG。
     */
    private static final String TRIGGER_EVENT_ASYNC = "triggerEventAsync";

    /**
     * 登录事件已调用的状态标记
     */
    private static final String STATE_APF_IS_LOGIN_CALLED = "{apf_is_login_called}";

    /**
     * 管理所有组件。
     */
    private Map<String, ComponentBase> mComponents = null;
    
    /**
     * 正常启动的组件KEY集合。
     */
    private List<String> mNormalKeys = null;
    
    /**
     * 懒加载方式的组件集合。
     */
    private Map<String, LazyComponentBase> mLazyComponents = null;
    
    /**
     * 管理注册的组件事件。
     */
    private Map<String, LinkedList<EventInfo>> mEventBus = new HashMap<>();
    
    /**
     * 配置类。
     */
    private AppFactoryConfig configuration;
    
    /**
     * 登陆通知类
     */
    private MapScriptable loginEventParam;
    
    /**
     * Static flag read by distributionEvent. While it is false, events triggered on the main
     * thread have their timing reported through addToStatics and DataCollection. Nothing in this
     * class assigns it.
     */
    public static boolean isInitFinished = false;
    
    /**
     * 组件管理类构造函数。
     * @param mConfiguration 框架的配置类
     */
    public ComponentManager(final AppFactoryConfig mConfiguration) {

        // A LinkedHashMap keeps registration order, so getNormalComKey, initialize and afterBuild
        // visit normal components in the order they were registered.
        mComponents = new LinkedHashMap<String, ComponentBase>();
        // A plain HashMap, so key lists built from the lazy map come back in hash order, not
        // registration order.
        mLazyComponents = new HashMap<String, LazyComponentBase>();
        // The configuration supplies the application context and mTaskExecutor, which every
        // background task in this class is submitted to.
        this.configuration = mConfiguration;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 注册非懒加载形式的组件。
     * @param comId 组件ID
     * @param component 组件对象
     * @return 注册是否成功
     */
    public boolean registerComponent(final String comId, final ComponentBase component) {
        
        // A repeated comId returns false and keeps the first component. The lazy map is checked
        // separately, so the same id can sit in both maps, and lookups then prefer the normal
        // entry.
        if (mComponents.containsKey(comId)) {
            return false;
        } else {
            synchronized (mComponents) {
                mComponents.put(comId, component);
            }
        }
        return true;
    }
    
    /**
     * 注册懒加载形式的组件。
     * @param comId 组件ID
     * @param component 组件对象
     * @return 注册是否成功
     */
    public boolean registerLazyComponent(final String comId, final LazyComponentBase component) {
        
        // Same duplicate rule as registerComponent, applied only to the lazy map. A component
        // registered here is not created until getLazyComponentBase or a caller of it asks for it.
        if (mLazyComponents.containsKey(comId)) {
            return false;
        } else {
            synchronized (mLazyComponents) {
                mLazyComponents.put(comId, component);
            }
        }
        return true;
    }

    /**
     * 通过指定的KEY获取非懒加载组件。
     * @param comId 组件ID
     * @return 返回指定KEY的组件
     */
    public ComponentBase getNotLazyComponentBaseWithoutInit(final String comId) {
        // Pure lookup that never creates anything. A request for main_component is answered by the
        // demo main component when only the demo id is registered. For example, asking for
        // "com.nd.smartcan.appfactory.main_component" with only ".demo.main_component" present
        // returns the demo entry.
        ComponentBase componentBase = null;
        if (mComponents.containsKey(comId)) {
            componentBase = mComponents.get(comId);
        } else if ("com.nd.smartcan.appfactory.main_component".equals(comId) && mComponents.containsKey("com.nd.smartcan.appfactory.demo.main_component")) {
            componentBase = mComponents.get("com.nd.smartcan.appfactory.demo.main_component");
        }
        return componentBase;
    }

    /**
     * 通过指定的KEY获组件。
     * @param comId 组件ID
     * @return 返回指定KEY的组件
     */
    public ComponentBase getComponent(final String comId) {
        // Goes through getLazyComponentBase, so this call can create a lazy component. It returns
        // null when the result exists but is only a LazyComponentBase and not a ComponentBase.
        LazyComponentBase lazyComponentBase = getLazyComponentBase(comId);
        ComponentBase componentBase = null;
        if (null != lazyComponentBase
                && lazyComponentBase instanceof ComponentBase) {
            componentBase = (ComponentBase) lazyComponentBase;
        }
        return componentBase;
    }


    /**
     * 通过指定的KEY获懒加载组件。
     * @param comId 组件ID
     * @return 返回指定KEY的组件
     */
    public LazyComponentBase getLazyComponentBase(final String comId) {
        // Lookup order is the normal map, then the lazy map, and last creation through
        // LazyInitUtils when LazyInitUtils reports the id exists. Page routing, haveRegister and
        // event dispatch all resolve components through this method.
        LazyComponentBase re = getAllComponentBaseWithoutInit(comId);
        if (re == null && LazyInitUtils.isComponentExists(comId)) {
            re = LazyInitUtils.initLazyComponentBase(comId);
        }
        return re;
    }

    /**
     * @deprecated 请使用 {@link ComponentManager#getAllComponentBaseWithoutInit(String)} 方法
     * @param comId 组件ID
     * @return 返回指定KEY的组件
     */
    @Deprecated
    public ComponentBase getComponentWithoutInit(final String comId) {
        // Unlike getComponent, this never asks LazyInitUtils to create a missing component. It
        // returns only entries already present that are ComponentBase instances.
        LazyComponentBase re = getAllComponentBaseWithoutInit(comId);
        ComponentBase componentBase = null;
        if (null != re
                && re instanceof ComponentBase) {
            componentBase = (ComponentBase) re;
        }
        return componentBase;
    }

    /**
     * 获取组件或者懒加载类。
     * @param comId 组件ID
     * @return 懒加载类或者组件
     */
    public LazyComponentBase getAllComponentBaseWithoutInit(final String comId) {
        // The normal map wins when both maps hold the same id, because the normal lookup runs
        // first and returns early.
        LazyComponentBase re = getNotLazyComponentBaseWithoutInit(comId);
        if (re != null) {
            return re;
        }
        if (mLazyComponents.containsKey(comId)) {
            re = mLazyComponents.get(comId);
        } else {
            // The same main_component-to-demo alias used for normal components, applied to the
            // lazy map.
            if ("com.nd.smartcan.appfactory.main_component".equals(comId) && mLazyComponents.containsKey("com.nd.smartcan.appfactory.demo.main_component")) {
                re = mLazyComponents.get("com.nd.smartcan.appfactory.demo.main_component");
            }
        }
        return re;
    }

    /**
     * system低内存时回调方法。
     * @param level 内存级别
     * @param context 上下文
     */
    public void onTrimMemory(final int level, final Context context) {
        // Visits every normal and lazy key but uses the WithoutInit lookup, so memory trimming
        // never creates a lazy component. A component is called only when ProtocolUtils reports
        // that its class overrides onTrimMemory(int, Context). An exception from one component is
        // logged, and the loop goes on to the next.
        Log.i(TAG, "begin onTrimMemory  level " + level);
        List<String> keys = getAllComKey();
        if (keys != null && keys.size() > 0) {
            for (String key : keys) {
                LazyComponentBase componentBase = getAllComponentBaseWithoutInit(key);
                if (componentBase != null) {
                    boolean isOverRide = ProtocolUtils
                            .isOverrideLazyComponentBase(componentBase.getClass(),
                                    "onTrimMemory", int.class, Context.class);
                    if (isOverRide) {
                        Log.d(TAG, "begin onTrimMemory component key is "
                                + key + " level " + level);
                        try {
                            componentBase.onTrimMemory(level, context);
                        } catch (Exception e) {
                            Logger.e(TAG, "component key is " + key + " level " + level + " " + e.getMessage());
                        }
                        Log.d(TAG, "end onTrimMemory component key is "
                                + key + " level " + level);
                    }
                }
            }
        }
    }

    /**
     * 获得所有非懒加载组件的KEY。
     * @return 组ID集合
     */
    private List<String> getNormalComKey() {
        List<String> comIds = null;
        // The first non-empty key list is cached in mNormalKeys and returned as the same list
        // object on later calls. Ids registered after that first call are therefore not in it, and
        // callers must not modify it; getAllComKey copies it for this reason.
        if (null != mNormalKeys && mNormalKeys.size() > 0) {
            comIds = mNormalKeys;
        } else {
            synchronized (mComponents) {
                // With no normal components, null is returned and nothing is cached, so the next
                // call builds the list again.
                if (mComponents != null && mComponents.size() > 0) {
                    comIds = new ArrayList<>();
                    Set<String> keySet = mComponents.keySet();
                    for (String key : keySet) {
                        comIds.add(key);
                    }
                    mNormalKeys = comIds;
                }
            }
        }
        return comIds;
    }

    /**
     * 获取所有懒加载组件的KEY。
     * @return 懒加载组件KEY。
     */
    private List<String> getLazyComKey() {
        // A fresh list is built under the map lock on every call. It is null, not empty, when
        // there are no lazy components.
        synchronized (mLazyComponents) {
            List<String> comIds = null;
            if (mLazyComponents != null && mLazyComponents.size() > 0) {
                comIds = new ArrayList<>();
                Set<String> keySet = mLazyComponents.keySet();
                for (String key : keySet) {
                    comIds.add(key);
                }
            }
            return comIds;
        }

    }

    /**
     * 获取所有组件的KEY。
     * @return 组件ID集合
     */
    private List<String> getAllComKey() {

        // Normal keys come first, then lazy keys. For example, normal [a, b] and lazy [c] give [a,
        // b, c]. An id present in both maps appears twice, and the result is null only when both
        // maps are empty.
        List<String> normalKeys = getNormalComKey();
        List<String> lazyKeys = getLazyComKey();
        if (normalKeys != null) {
            // 复制一份，避免修改缓存的非懒加载组件KEY集合
            normalKeys = new ArrayList<>(normalKeys);
            if (lazyKeys != null && lazyKeys.size() > 0) {
                normalKeys.addAll(lazyKeys);
            }
        } else {
            // With no normal keys, the lazy list is returned as is; it is already a new list built
            // by getLazyComKey.
            if (lazyKeys != null) {
                normalKeys = lazyKeys;
            } else {
                normalKeys = null;
            }
        }
        return normalKeys;
    }
    

    /**
     * 触发事件的另一种方式，异步执行。
     * @param context 调用的上下文的引用
     * @param event 要触发的事件名称
     * @param params 要触发的事件的参数
     * @param specialHandlers  本次事件的特定处理
     */
    public void triggerEventAsync(final Context context, final String event, final MapScriptable params, List<HandlerEventInfo> specialHandlers) {

        // The TRIGGER_EVENT_ASYNC caller makes distributionEvent run every listener on the
        // executor and run the built-in special events on threads. Any results are discarded.
        distributionEvent(context, TRIGGER_EVENT_ASYNC, event, params, false, specialHandlers);
    }

    /**
     * 触发事件的另一种方式，同步执行，有返回值。
     * @param context 调用的上下文的引用
     * @param event 要触发的事件名称
     * @param params 要触发的事件的参数
     * @param specialHandlers  本次事件的特定处理
     * @return 事件触发返回值
     */
    public MapScriptable[] triggerEventSync(final Context context, final String event, final MapScriptable params, List<HandlerEventInfo> specialHandlers) {

        // isSynWork is false and the caller is not async, so isRunInThread is false for every
        // listener. Every listener runs inline on the calling thread, and their non-null results
        // are collected into the returned array.
        return distributionEvent(context, "triggerEventSync", event, params, false, specialHandlers);
    }

    /**
     * 触发事件的另一种方式，同步执行。
     * @param context 调用的上下文的引用
     * @param event 要触发的事件名称
     * @param params 要触发的事件的参数
     * @param specialHandlers  本次事件的特定处理
     */
    public void triggerEvent(final Context context, final String event, final MapScriptable params, List<HandlerEventInfo> specialHandlers) {

        // isSynWork is true, so listeners registered with isSyn false go to the executor and isSyn
        // true listeners run inline. The collected results are dropped.
        distributionEvent(context, "triggerEvent", event, params, true, specialHandlers);
    }
    /**
     * 注册事件。
     * @param context 用户上下文
     * @param event 事件名称
     * @param listenerComponentId 事件监听对象
     * @param methodName 事件处理方法
     */
    public void registerEvent(final Context context, final String event, final String listenerComponentId, final String methodName) {
        // Listeners registered through this overload are synchronous by default.
        registerEvent(context, event, listenerComponentId, methodName, true);
    }
    
    /**
     * 注册事件。
     * @param context 用户上下文
     * @param event 事件名称
     * @param listenerComponentId 事件监听对象
     * @param methodName 事件处理方法
     * @param isSyn 是否是同步
     */
    public void registerEvent(final Context context, final String event, final String listenerComponentId, final String methodName, boolean isSyn) {
        // A null class path means the listening component itself receives the event, not a
        // separate IEventHandler.
        registerEvent(context, event, listenerComponentId, methodName, isSyn, null);
    }
        
    /**
     * 注册事件。
     * @param context 用户上下文
     * @param event 事件名称
     * @param listenerComponentId 事件监听对象
     * @param methodName 事件处理方法
     * @param isSyn 是否是同步
     * @param eventHandleClassPath 类的路径
     */
    private void registerEvent(final Context context, final String event, final String listenerComponentId,
        final String methodName, boolean isSyn,
        String eventHandleClassPath) {
        // The event name, component id and method name must all be non-empty. Otherwise only a
        // warning is logged and nothing is registered.
        if (!TextUtils.isEmpty(event) && !TextUtils.isEmpty(listenerComponentId) && !TextUtils.isEmpty(methodName)) {
            LinkedList<EventInfo> listData = null;
            // The list is created and put under the map lock, so two threads registering the first
            // listener of an event share one list.
            synchronized (mEventBus) {
                listData = mEventBus.get(event);
                if (null == listData) {
                    listData = new LinkedList<>();
                    mEventBus.put(event, listData);
                }
            }
            synchronized (listData) {
                EventInfo eventInfo = new EventInfo(listenerComponentId, methodName, isSyn,
                        eventHandleClassPath);
                // Sync listeners are appended and async ones prepended. Registering sync A, async
                // B, then sync C gives [B, A, C], so async listeners are dispatched first.
                // Duplicates are not filtered, and the same pair registered twice is called twice.
                if (isSyn) {
                    listData.addLast(eventInfo);
                } else {
                    listData.addFirst(eventInfo);
                }
            }
        } else {
            Log.w(TAG, "registerEvent param invalid event is " + event + " componentId is " + listenerComponentId + " responseMethodName is " + methodName);
        }
    }
    
    /**
     * 取消注册事件。
     * @param context 用户上下文
     * @param event 事件名称
     * @param listenerComponentId 事件监听对象
     * @param methodName 事件处理方法
     */
    public void unRegisterEvent(final Context context, final String event, final String listenerComponentId,
            final String methodName, boolean isSyn) {
        // isSyn is ignored. The match is on component id and method name, compared
        // case-insensitively, and only the first matching entry is removed. The break right after
        // remove stops the for-each before the iterator sees the structural change. An emptied
        // list stays in mEventBus.
        if(!TextUtils.isEmpty(event)&& !TextUtils.isEmpty(listenerComponentId) && !TextUtils.isEmpty(methodName)){
            LinkedList<EventInfo> listData = null;
            synchronized (mEventBus) {
                listData = mEventBus.get(event);
                if (null == listData) {
                    return;
                }
            }
            synchronized (listData) {
                for (EventInfo eventInfo : listData) {
                    if (eventInfo!=null) {
                        if (listenerComponentId.equalsIgnoreCase(eventInfo.componentId) && methodName.equalsIgnoreCase(eventInfo.responseMethodName)) {
                            listData.remove(eventInfo);
                            break;
                        }
                    }
                }
            }
        } else {
            Log.w(TAG, "unRegisterEvent param invalid event is " + event + " componentId is " + listenerComponentId + " responseMethodName is " + methodName);
        }
    }

    /**
     * 打开某一指定页面，当用户的操作完成后返回，框架会将用户的数据 传入回调方法， 实现了该回调的页面可以接到用户的数据。
     * @param page 打开页面的页面对象
     * @param callBackListener 页面关闭回调
     */
    @Override
    public void goPageForResult(final PageUri page, final ICallBackListener callBackListener) {

        // There is no delegate fallback here, unlike goPage and getPage. An unknown plugin only
        // logs a warning, and the callback is never invoked.
        LazyComponentBase lazyComponentBase = getLazyComponentBase(page.getPlugin());
        if (lazyComponentBase != null) {
            lazyComponentBase.goPageForResult(page, callBackListener);
        } else {
        	Log.w(TAG, "goPageForResult 方法无法获取组件, page = " + page);
        }
    }
    
    /**
     * 组件是否存在。
     * @param comId 组件ID
     * @return 是否存在
     */
    public boolean haveRegister(final String comId) {
        // Because it uses getLazyComponentBase, checking registration can itself create a lazy
        // component.
        return getLazyComponentBase(comId) != null;
    }
    
    /**
     * 触发框架事件的发布及订阅管理器。
     * @return 事件管理模块实现了{@link IEventCenterManager}的对象
     */
    @Override
    public IEventCenterManager getEventCenterManager() {
        // This manager serves as its own event center, so triggerEvent(IComponentContext, ...)
        // below is the entry point for callers of that interface.
        return this;
    }


    /**
     * APF内部使用不建议使用此接口 Implements
     * {@link IResourceProtocol#isUrlResolvable(PageUri)} .
     * {@inheritDoc}
     */
    @Override
    public boolean isUrlResolvable(final PageUri url) {
        boolean isUrlResolvable = false;
        // Only "cmp" URLs can resolve; any other protocol returns false. A cmp URL resolves when
        // its plugin is registered, or when a cmp delegate exists, but in both cases only when
        // AppFactory has a ProtocolManager.
        if ("cmp".equals(url.getProtocol())) {
            String comId = url.getPlugin();
            ProtocolManager re = AppFactory.instance().getProtocolManager();
            if (re == null) {
                Logger.w(TAG, "mProtocolManager is  null");
            } else {
                isUrlResolvable = haveRegister(comId);
                if (!isUrlResolvable) {
                    if (AppFactory.instance().getIApfComponent().getCmpDelegate() != null) {
                        isUrlResolvable = true;
                        Logger.w(TAG, "当前url注册了外部代理,组件未注册但url依然有效");
                    } else {
                        Logger.e(TAG, "当前url 中的组件 comId=" + comId + "未注册，请检查 " + url.getPageUrl());
                    }
                }
            }
        }
        return isUrlResolvable;
    }

    /**
     * APF内部使用不建议使用此接口 Implements
     * {@link IResourceProtocol#initialize(Map<String, Object>)} .
     * {@inheritDoc}
     */
    @Override
    public void initialize(final Map<String, Object> cfg) {

    }

    /**
     * 打开指定页面。
     * @param context 页面调用者页面的上下文
     * @param page 打开页面的页面对象
     */
    @Override
    public void goPage(final Context context, final PageUri page) {
        // When no component owns the plugin, the external cmp delegate, if set, is given the page
        // with the plugin id as the component id.
        LazyComponentBase comp = getLazyComponentBase(page.getPlugin());
        if (comp != null) {
            comp.goPage(context, page);
        } else {
            Log.w(TAG, "goPage 方法无法获取组件, context = " + context + ", page = " + page);
            ICmpDelegateInterface cmpDelegate = AppFactory.instance().getIApfComponent()
                    .getCmpDelegate();
            if (cmpDelegate != null) {
                Logger.i(TAG, "goPage: 执行ICMPDelegateInterface代理");
                cmpDelegate.goPage(context, page, page.getPlugin());
            }
        }
    }

    /**
     * 获取指定页面的控制器，相当于直接获取一个页面的对象，用户可以在控制器中做创建、显示、关闭，动态装载到界面上。
     * @param context 页面调用者页面的上下文
     * @param url 用户访问组件的地址
     * @return 组件页面控制器
     */
    @Override
    public PageWrapper getPage(final Context context, final PageUri url) {

        // Same routing as goPage. The result is null when neither a component nor a delegate
        // handles the URL.
        PageWrapper re = null;
        LazyComponentBase lazyComponentBase = getLazyComponentBase(url.getPlugin());
        if (lazyComponentBase != null) {
            re = lazyComponentBase.getPage(context, url);
        } else {
            ICmpDelegateInterface cmpDelegate = AppFactory.instance().getIApfComponent()
                    .getCmpDelegate();
            
            if (cmpDelegate != null) {
                Logger.i(TAG, "getPage: 执行ICMPDelegateInterface代理");
                re = cmpDelegate.getPage(context, url, url.getPlugin());
            }
        }
        return re;
    }

    /**
     * 获取指定页面的控制器，相当于直接获取一个页面的对象，用户可以在控制器中做创建、显示、关闭，动态装载到界面上。
     * @param context 页面调用者页面的上下文
     * @param url 用户访问组件的地址
     * @return 页面Frg对象
     */
    @Override
    public Fragment getFragment(final Context context, final PageUri url) {
        // Returns null for an unknown plugin; no delegate is consulted for fragments.
        LazyComponentBase lazyComponentBase = getLazyComponentBase(url.getPlugin());
        Fragment re = null;
        if (lazyComponentBase != null) {
            re = lazyComponentBase.getFragment(context, url);
        }
        return re;
    }
    
    /**
     * 重置 所有组件。
     */
    public void reset() {
        // Components that listen for event_app_language_changed only get their property source
        // reloaded, and every other key goes through the full initialize again. For example, keys
        // [a, b, c] where b listens gives setPropertySource(b) and initialize([a, c]).
        List<String> comIdList = getAllComKey();
        List<String> reInitIdList = new ArrayList<>();
        reInitIdList.addAll(comIdList);
        if (mEventBus != null && !mEventBus.isEmpty()) {
            LinkedList<EventInfo> listData = mEventBus.get("event_app_language_changed");
            if (listData != null && !listData.isEmpty()) {
                for (EventInfo eventInfo : listData) {
                    String componentId = eventInfo.componentId;
                    // A component registered twice for the event is matched again, but remove then
                    // finds nothing more to take out, so it is reloaded twice and still excluded
                    // once.
                    if (comIdList.contains(componentId)) {
                        Log.i(TAG, "该组件注册了语言切换事件监听，采用新方式reset");
                        setPropertySource(componentId);
                        reInitIdList.remove(componentId);
                    }
                }
            }
        }
        initialize(reInitIdList);
    }
    
    private void setPropertySource(String componentId) {
        // The component is fetched through getLazyComponentBase, so it may be created here. A
        // failure while loading its config is only logged.
        LazyComponentBase component = getLazyComponentBase(componentId);
        if (component != null) {
            try {
                component.setPropertySource(AppFactory.instance().getConfigManager().getComponentConfigBean(componentId));
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }
    
    /**
     * 初始化组件。
     * @param normalKeys 正常方式启动的KEY集合
     */
    public void initialize(final List<String> normalKeys) {
        
        // This map is attached to every exception report raised in this method.
        Map<String, Object> params = new HashMap<>();
        params.put("module", "appfactory");
        // beforeInitByAsyn tasks are scheduled before the onInit loop and not awaited, so they may
        // still be running while onInit executes.
        beforeInitialize(normalKeys);
        for (String key : normalKeys) {
            try {
                //获取组件
                ComponentBase component = getComponent(key);
                if (component != null) {
                    // Context, id and property source are set before onInit so that onInit can
                    // read them.
                    component.setContext(configuration.getContext());
                    component.setId(key);
                    component.setPropertySource(AppFactory.instance().getConfigManager().getComponentConfigBean(key));

                    //user trace 
                    long t1 = System.currentTimeMillis();
                    String beginTimemills = "" + t1;
                    //执行组件的onInit方法
                    component.onInit();

                    //子线程异步执行
                    if (component.enableInitWithBlock()) {
                        initWithBlock(key);
                    }

                    //user trace
                    DataCollection.stopMethodTracing(configuration.getContext(),
                            "appFactoryPerformance", "onInit",
                            ProtocolUtils.getPerInfo("onInit", component.getId(), false,
                                    beginTimemills));

                    // The measured time covers onInit, the initWithBlock scheduling and the
                    // DataCollection call together.
                    long t2 = System.currentTimeMillis();
                    long result = t2 - t1;
                    Log.i(TAG, key + "  " + "组件执行时间 onInit end " + result + "ms");
                    // A slow onInit is reported as a warning with code 1005. A thrown exception is
                    // reported as an error with code 1000, and the loop still goes on to the
                    // remaining keys.
                    if (result > ExceptionReporterUtils.getRequestLimit()) {
                        ExceptionUtils.uploadException(
                                "maincomponentgradle",
                                1005, new Exception(),
                                ExcLevel.WARN, null, params);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                ExceptionUtils.uploadException("maincomponentgradle",
                        1000, e, ExcLevel.ERROR, null, params);
            }
        }
    }

    
    /**
     * 初始化组件。
     */
    public void initialize() {

        // Only normal keys are initialized here; lazy components are left until something requests
        // them.
        List<String> normalComIdList = getNormalComKey();
        if(normalComIdList!=null) {
            initialize(normalComIdList);
        } else {
            Log.w(TAG, "getNormalComKey() returns null!");
        }
    }

    /**
     * 组件block部分线程单独执行。
     * @param wantKey 组件ID
     */
    private void initWithBlock(final String wantKey) {
        
        // A task id is taken from AppFactory before scheduling and released at the end of run.
        // Because exceptions are caught first, the release is reached even when initWithBlock
        // throws.
        final int id = AppFactory.instance().acquireInitialTaskSep(wantKey);
        configuration.mTaskExecutor.execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    
                    // The component is looked up again when the task runs, so it is skipped if it
                    // is no longer registered by then.
                    ComponentBase componentBase = getNotLazyComponentBaseWithoutInit(wantKey);
                    if (componentBase != null) {
                        componentBase.initWithBlock();
                    }
                    Log.i(TAG, wantKey + "  " + "组件开始执行 initWithBlock---------end--------");
                } catch (Exception e) {
                    Log.w(TAG, e.getMessage());
                }
                AppFactory.instance().releaseInitailTaskSep(id);
            }
        });
    }


    
    /**
     * 在初始化之前执行Asyn方法。
     * @param keys 正常方式启动的KEY集合
     */
    private void beforeInitialize(final List<String> keys) {
        // Only components whose class overrides beforeInitByAsyn get a task. Nothing waits for
        // these tasks to finish.
        if (keys != null) {
            for (String key : keys) {
                final String wantKey = key;
                try {
                    ComponentBase componentBase = getNotLazyComponentBaseWithoutInit(wantKey);
                    if (componentBase != null) {
                        boolean isOverRide = ProtocolUtils.isOverrideComponentBase(componentBase.getClass(), "beforeInitByAsyn");
                        
                        if (isOverRide) {
                            configuration.mTaskExecutor.execute(new Runnable() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void run() {
                                    // The lookup is repeated inside the task, so a component
                                    // removed before the task runs is skipped.
                                    ComponentBase componentBaseTemp = getNotLazyComponentBaseWithoutInit(wantKey);
                                    if (componentBaseTemp != null) {
                                        componentBaseTemp.beforeInitByAsyn();
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    Log.w(TAG, e.getMessage());
                }
            }
        }
    }
    
    /**
     * 在组件初始化之后执行Asyn方法。
     * @param keys 正常方式启动的KEY集合
     */
    private void afterInitialize(final List<String> keys) {
        // keys must be non-null; afterBuild checks this before calling. As in beforeInitialize,
        // only overriding classes get a task.
        for (String key : keys) {
            final String wantKey = key;
            try {
                ComponentBase componentBase = getNotLazyComponentBaseWithoutInit(wantKey);
                if (componentBase != null) {
                    boolean isOverRide = ProtocolUtils.isOverrideComponentBase(componentBase.getClass(), "afterInitByAsyn");
                    
                    if (isOverRide) {
                        configuration.mTaskExecutor.execute(new Runnable() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void run() {
                                ComponentBase componentBaseTemp = getNotLazyComponentBaseWithoutInit(wantKey);
                                if (componentBaseTemp != null) {
                                    componentBaseTemp.afterInitByAsyn();
                                }
                            }
                        });
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, e.getMessage());
            }
        }
    }

    
    /**
     * 初始化结束，统一方式采用主线程启动。
     * @param componentEntries 正常启动的组件集合
     */
    public void afterBuild(List<ComponentEntry> componentEntries) {
        // Handlers declared in AppFactory's component entries are registered first, so they
        // already exist when afterInit runs.
        Map<String, Object> params = new HashMap<>();
        params.put("module", "appfactory");
        autoRegisterEvent(AppFactory.instance().getComponentEntries());
        List<String> keys = getNormalComKey();
        if(keys!=null) {
            for (String key : keys) {
                try {
                    ComponentBase component = getNotLazyComponentBaseWithoutInit(key);
                    if (component != null) {
                        //user trace
                        long t1old = System.currentTimeMillis();
                        String beginTimemills = "" + t1old;

                        // afterInit runs on the calling thread, one component after another in
                        // registration order.
                        component.afterInit();

                        DataCollection.stopMethodTracing(configuration.getContext(),
                                "appFactoryPerformance", "afterInit",
                                ProtocolUtils.getPerInfo("afterInit", component.getId(), false,
                                        beginTimemills));

                        long t2old = System.currentTimeMillis();
                        long result = t2old - t1old;
                        // A slow afterInit is reported with code 1006; a thrown exception is
                        // reported with code 1001.
                        if (result > ExceptionReporterUtils.getRequestLimit()) {
                            ExceptionUtils.uploadException("maincomponentgradle",
                                    1006, new Exception(),
                                    ExcLevel.WARN, null, params);
                        }
                    }

                } catch (Exception e) {
                    Log.e(TAG, e.getMessage());
                    ExceptionUtils.uploadException("maincomponentgradle",
                            1001, e, ExcLevel.ERROR, null, params);
                }
            }
            // afterInitByAsyn tasks are scheduled only after every afterInit call has returned.
            afterInitialize(keys);
        } else {
            Log.w(TAG, "getNormalComKey() returns null!");
        }
    }


    /**
     * 关闭所有组件并清理注册信息。
     */
    @Override
    public void onDestroy() {

        // 遍历所有组件，调用OnDestroy()
        List<String> keys = getAllComKey();
        // Keys come from the maps themselves, so no new component is created here. Entries that
        // are not ComponentBase are skipped, and an onDestroy exception is logged without stopping
        // the loop.
        for (String key : keys) {
            ComponentBase component = getComponent(key);
            if (component != null) {
                try {
                    component.onDestroy();
                } catch (Exception e) {
                    Log.w(TAG, e.getMessage());
                }
            }
        }
        // All three maps are cleared only after every component has been destroyed.
        mComponents.clear();
        mLazyComponents.clear();
        mEventBus.clear();
    }


    /**
     * 注册数配置的事件。
     * @param componentEntries 组件类的集合
     */
    private void autoRegisterEvent(List<ComponentEntry> componentEntries) {

        // Each HandlerEventInfo becomes a registerEvent call that carries its sync flag and class
        // path. An exception ends the whole pass and is only logged.
        try {
            if (componentEntries != null && componentEntries.size() != 0) {
                for (ComponentEntry componentEntry : componentEntries) {
                    List<HandlerEventInfo> mHandlerEventInfo = componentEntry.mHandlerEventInfo;
                    if (mHandlerEventInfo != null && mHandlerEventInfo.size() > 0) {
                        for (HandlerEventInfo wantReg : mHandlerEventInfo) {
                            registerEvent(configuration.getContext(),
                                    wantReg.getmWantReristerEventName(),
                                    wantReg.getWantReristerId(), 
                                    wantReg.getHandlerEventDealWithMethod(),
                                    wantReg.isSyncRegister(),
                                    wantReg.getClassPath());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "autoRegisterEvent error " + e.getMessage());
        }
    }


    /**
     * 根据组件ID获取组件配置的参数对象。
     * @param comId 组件ID
     * @param componentEntries 注册的组件集合
     * @return 参数Map
     */
    private Map<String, Object> getParamMap(String comId, List<ComponentEntry> componentEntries) {

        // Returns the property map of the entry whose computed id matches, or null when no entry
        // matches.
        Map<String, Object> re = null;
        ComponentEntry componentEntry = getComponentEntrty(comId, componentEntries);
        if (componentEntry != null) {
            re = componentEntry.mPropertyMap;
        }
        return re;
    }

    /**
     * 根据组件ID获取组件配置的参数对象。
     * @param comId 组件ID
     * @param componentEntries 注册的组件集合
     * @return 参数类
     */
    private ComponentEntry getComponentEntrty(String comId, List<ComponentEntry> componentEntries) {

        // Linear scan in which each entry's id is built by ProtocolUtils from its namespace and
        // name. The first match wins, and a null id or an empty list returns null.
        if (componentEntries != null && componentEntries.size() != 0 && comId!=null) {
            for (ComponentEntry entry : componentEntries) {
                String comIdInList = ProtocolUtils.getComId(entry.mNamespace, entry.mName);
                if (comId.equals(comIdInList)) {
                    return entry;
                }
            }
        }
        return null;
    }


    /**
     * 多个事件触发的执行。
     * @param context 上下文
     * @param caller 触发源
     * @param event 要执行的事件
     * @param params 事件参数
     * @param isSynWork 是否同步执行
     * @param specialHandlers 直接执行的事件
     * @return 处理返回结果
     */
    private MapScriptable[] distributionEvent(final Context context, final String caller, final String event, final MapScriptable params, boolean isSynWork, List<HandlerEventInfo> specialHandlers) {
        // isUIThreadBefore is true only before init finishes and only on the main thread. It gates
        // every timing report in this method.
        boolean isUIThreadBefore = false;
        if(!isInitFinished) {
            if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
                isUIThreadBefore = true;
            }
        }
        long begin = System.currentTimeMillis();
        boolean isFromAsyn = TRIGGER_EVENT_ASYNC.equals(caller);
        // The four built-in events never consult mEventBus. They go to all components through
        // defaultEventDealWith, and null is returned.
        if (isSpecialEvent(event)) {
            defaultEventDealWith(context, event, params, isFromAsyn);
            if(!isInitFinished && isUIThreadBefore) {
                addToStatics(context,  event, null, begin);
            }
            return null;
        } else {
            List<EventInfo> tempList = null;
            List<EventInfo> listData = mEventBus.get(event);
            if (listData != null && listData.size() != 0) {
                synchronized (listData) {
                    // A list of nulls of the same size is created and Collections.copy fills it
                    // under the lock. Listeners can then register or unregister during dispatch
                    // without changing this pass.
                    tempList = new LinkedList<>(Arrays.asList(new EventInfo[listData.size()]));
                    Collections.copy(tempList, listData);
                }
                ArrayList<MapScriptable> returnDatas = new ArrayList<>();
                Long begin2 = null;
                Long end2 = 0L;
                // Waiting happens only for async triggers whose params ask for it; sync triggers
                // never wait on the latch.
                boolean isWaitDown = ProtocolUtils.isWaitDown(params);
                boolean isWaitDowneqTrue = isWaitDown && isFromAsyn;
                // The latch counts every listener, including ones skipped by isHandlerEvent, which
                // count down at once so that await can finish.
                final CountDownLatch countDownLatch = new CountDownLatch(tempList.size());
                for (EventInfo info : tempList) {
                    // A listener named in specialHandlers is skipped for this call only, and
                    // counts the latch down at once.
                    if(isHandlerEvent(info, specialHandlers)) {
                        countDownLatch.countDown();
                    } else {
                        Object handler = null;
                        final String comId = info.componentId;
                        // A class path means an IEventHandler instance handles the event. If that
                        // lookup fails, the component itself is tried.
                        if (!TextUtils.isEmpty(info.classPath)) {
                            handler = getEventHandler(info.componentId, info.classPath);
                        }
                        // 如果跟随通知发送方在线程运行
                        boolean isRunInThread = (!info.isSyn && isSynWork) || isFromAsyn;
                        if (null==handler) {
                            handler = getLazyComponentBase(comId);
                        }
                        final String finalTempMethodName = info.responseMethodName;
                        // When nothing resolves, the delegate gets the event on the executor once
                        // per unresolved listener, and its result is not collected.
                        if (handler == null) {
                            final ICmpDelegateInterface cmpDelegate = AppFactory.instance()
                                    .getIApfComponent().getCmpDelegate();
                            if (cmpDelegate != null) {
                                Log.i(TAG, "distributionEvent: 执行ICMPDelegateInterface代理");
                                configuration.mTaskExecutor.execute(new Runnable() {
                                    {
                                        if (Boolean.FALSE) {
                                            System.out.println(Hack.class);
                                        }
                                    }

                                    @Override
                                    public void run() {
                                        cmpDelegate.triggerEvent(context, event, params, comId);
                                    }
                                });
                            }
                            countDownLatch.countDown();
                            continue;
                        }
                        final Object tempeleMent = handler;
                        // 如果跟随通知发送方在线程运行
                        if (isRunInThread) {
                            // Threaded listeners count down after sendEvent. Because sendEvent
                            // catches its own exceptions, the count is reached and await can
                            // finish.
                            configuration.mTaskExecutor.execute(new Runnable() {
                                {
                                    if (Boolean.FALSE) {
                                        System.out.println(Hack.class);
                                    }
                                }

                                @Override
                                public void run() {
                                    sendEvent(context, comId, tempeleMent, finalTempMethodName, params, event,
                                            caller + " from Thread ");
                                    countDownLatch.countDown();
                                }
                            });
                        } else {//不异步执行
                            // The inline path counts down before sending, since await runs only
                            // after the loop and inline calls are finished by then.
                            countDownLatch.countDown();
                            // begin2 marks the first inline listener, so end2 measures from there
                            // to the last login-success listener. For example, the first listener
                            // at 1000 ms and the last login listener at 1300 ms gives 300.
                            if(begin2 == null) {
                                begin2 = System.currentTimeMillis();
                            }
                            String beginTimemills = "" + System.currentTimeMillis();
                            
                            MapScriptable back = sendEvent(context, comId, tempeleMent, finalTempMethodName, params, event, caller);
    
                            if(!isInitFinished && isUIThreadBefore && tempeleMent instanceof LazyComponentBase) {
                                DataCollection.stopMethodTracing(context, "appFactoryPerformance",
                                        "sync_event_when_init", ProtocolUtils.getPerInfo(event,
                                                ((LazyComponentBase)tempeleMent).getId(), false, beginTimemills));
                            }
                            if("uc_on_login_success".equals(event) && tempeleMent instanceof LazyComponentBase) {
                                DataCollection.stopMethodTracing(context, "appFactoryPerformance",
                                        "loginInEvent", ProtocolUtils.getPerInfo("loginInEvent", ((LazyComponentBase)tempeleMent).getId(), false, beginTimemills));
                                end2 = System.currentTimeMillis() - begin2;
                            }
                            // Null results are not collected, so the array holds only listeners
                            // that returned data.
                            if(back != null) {
                                returnDatas.add(back);
                            }
                            
                        }
                    }
                }
                // An interrupt is logged, and the method then returns without waiting further.
                if (isWaitDowneqTrue) {
                    try {
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        Log.w(TAG, "distributionEvent--------" + event + "---------------------" + e.getMessage());
                    }
                }
                // end2 stays 0 unless a login-success listener ran inline, so the login total is
                // reported only for that event.
                if(end2 > 0) {
                    DataCollection.stopMethodTracing(context, "appFactoryPerformance",
                            "app_life_timeend_business_com_all_login", "" + end2);
                }
                // No collected data gives null rather than an empty array, including when every
                // listener ran on a thread.
                if (returnDatas.size() == 0) {
                    if(!isInitFinished && isUIThreadBefore) {
                        addToStatics(context,  event, tempList, begin);
                    }
                    return null;
                } else {
                    if(!isInitFinished && isUIThreadBefore) {
                        addToStatics(context,  event, tempList, begin);
                    }
                    return returnDatas.toArray(new MapScriptable[0]);
                }
            } else {
                if(!isInitFinished && isUIThreadBefore) {
                    addToStatics(context,  event, null, begin);
                }
                return null;
            }
        }
    }

    /**
     * 判断是否是配置中处理过的ui监听事件
     * @param info 通知 监听信息
     * @param specialHandlers 当前处理 事件 
     * @return 是否配置ui的
     */
    private boolean isHandlerEvent(EventInfo info, List<HandlerEventInfo> specialHandlers) {
        // A null or empty special list skips no listener.
        if (info == null || specialHandlers == null || specialHandlers.isEmpty()) {
            return false;
        }
        for(HandlerEventInfo handleEvent : specialHandlers) {
            // Component id and method name are compared case-insensitively, matching the rule used
            // by unRegisterEvent.
            if (handleEvent.getWantReristerId().equalsIgnoreCase(info.componentId) && handleEvent.getHandlerEventDealWithMethod().equalsIgnoreCase(info.responseMethodName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据ID和类路径获取事件处理类。
     * @param comId 组件ID
     * @param classPath 监听类路径
     * @return 监听类
     */
    @Nullable
    private IEventHandler getEventHandler(String comId, String classPath) {
        // Handlers are cached in AppFactory's IApfEvent keyed by class path only. The first
        // instance created for a path is reused for any component id that names the same path.
        IEventHandler handler= null;
        if ( !TextUtils.isEmpty(classPath) && !TextUtils.isEmpty(comId)) {
            handler = AppFactory.instance().getIApfEvent().getEventHandler(classPath);
            if (handler == null) {
                Object object = PluginDelegateUtils.getClassInstance(comId, classPath, IEventHandler.class, null);
                if (object != null && object instanceof IEventHandler) {
                    handler= (IEventHandler) object;
                    AppFactory.instance().getIApfEvent().addEventHandler(classPath, handler);
                }
            }
        }
        return handler;
    }

    /**
     * 执行事件。
     * @param context 上下文
     * @param tempComId 组件id
     * @param tempeleMent 接收事件对象
     * @param tempMethodName 接收事件方法名
     * @param params 接收参数
     * @param event 事件名称
     * @param caller 触发源
     * @return 接收事件处理后返回结果
     */
    private MapScriptable sendEvent(final Context context, final String tempComId, final Object tempeleMent, final String tempMethodName, final MapScriptable params, final String event,
        final String caller) {
        // For a component, the SmcContext overload of receiveEvent runs first and then the plain
        // Context overload. The SmcContext result is preferred when it is non-null, and if the
        // first call throws, the second is not made.
        MapScriptable back = null;
        MapScriptable backSmc = null;
        try {
            System.currentTimeMillis();
            // The wrapper context carries the component id and event name, so the receiver can
            // tell who it is and which event arrived.
            SmcContext appFactoryContext = new SmcContext(context);
            appFactoryContext.setComponentId(tempComId);
            appFactoryContext.setEventName(event);
            if (tempeleMent instanceof IEventHandler) {
                IEventHandler  handler= (IEventHandler) tempeleMent;
                backSmc = handler.receiveEvent(appFactoryContext, tempMethodName, params);
            } else if(tempeleMent instanceof LazyComponentBase){
                LazyComponentBase elementCom = (LazyComponentBase) tempeleMent;
                backSmc = elementCom.receiveEvent(appFactoryContext, tempMethodName, params);
                back = elementCom.receiveEvent(context, tempMethodName, params);
            } else {
                Log.w(TAG, caller + "receiveEvent error the element is not IEventHandler or LazyComponentBase");
                return null;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return backSmc!= null?backSmc:back;
    }

    /**
     * 是否是特殊通知。
     * @param event 需要处理的事件
     * @return 是否特殊处理
     */
    private boolean isSpecialEvent(String event) {
        // These four event names are handled by dealWithSpecialEvent and never reach mEventBus
        // listeners.
        boolean haveDealWith = false;
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(event)) {
            haveDealWith = true;
        } else if ("KEY_ADAPTER_LONIN_EVENT".equals(event)) {
            haveDealWith = true;
        } else if ("KEY_ADAPTER_LONIN_OUT_EVENT".equals(event)) {
            haveDealWith = true;
        } else if ("event_system_home_on_click".equals(event)) {
            haveDealWith = true;
        }
        return haveDealWith;
    }

    /**
     * 处理特殊通知。
     * @param context 上下文
     * @param event 特殊事件名称
     * @param params 参数
     * @param isRunInThreadc 是否异步处理
     */
    private void defaultEventDealWith(final Context context, final String event, final MapScriptable params, final boolean isRunInThreadc) {
        // Every normal and lazy key is visited, and lazy components are created if needed.
        // Delivery is inline unless the trigger was async, in which case each component gets its
        // own task.
        if (isSpecialEvent(event)) {
            final List<String> keys = getAllComKey();
            if (keys != null && keys.size() > 0) {
                // 直接在UI线程运行
                if (!isRunInThreadc) {
                    for (String key : keys) {
                        LazyComponentBase element = getLazyComponentBase(key);
                        if (element != null) {
                            dealWithSpecialEvent(context, params, event, element, key);
                        }
                    }
                } else {// 开启子线程运行
                    boolean isWaitDown =  ProtocolUtils.isWaitDown(params);
                    // The latch counts every key. Keys with no component count down at once, so
                    // await can finish.
                    final CountDownLatch countDownLatch = new CountDownLatch(keys.size());
                    for (String key : keys) {
                        final String logKey = key;
                        final LazyComponentBase element = getLazyComponentBase(key);
                        if (element == null) {
                            countDownLatch.countDown();
                            continue;
                        }

                        configuration.mTaskExecutor.execute(new Runnable() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void run() {
                                try {
                                    System.currentTimeMillis();
                                    dealWithSpecialEvent(context, params, event, element, logKey);
                                } catch (Exception e) {
                                    Log.w(TAG, "dealWithSpecialEvent--------" + e.getMessage());
                                }
                                // The count-down sits after the catch, so a failing component
                                // still releases the latch.
                                countDownLatch.countDown();
                            }
                        });
                    }
                    if (isWaitDown) {
                        try {
                            countDownLatch.await();
                        } catch (InterruptedException e) {
                            Log.w(TAG, "dealWithSpecialEvent--------" + e.getMessage());
                        }
                    }
                }
            }
        }
    }
    
    private void dealWithSpecialEvent(final Context context, final MapScriptable params, final String event,
        final LazyComponentBase element, final String key) {

        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(event)) {
            element.onNetWorkChange(params);
        } else if ("KEY_ADAPTER_LONIN_EVENT".equals(event)) {
            // The latest login params are kept for getLoginEventParam. They are assigned once per
            // component, always with the same value.
            loginEventParam = params;
            // A lazy component gets loginEvent only while the login flag is absent. An element not
            // in the lazy map, such as a normal component, gets it on every login event.
            if (null == mLazyComponents || !mLazyComponents.containsValue(element) ||
                    !element.isStateExist(STATE_APF_IS_LOGIN_CALLED)) {
                element.loginEvent(params);
                element.addState(STATE_APF_IS_LOGIN_CALLED);
            }
        } else if ("KEY_ADAPTER_LONIN_OUT_EVENT".equals(event)) {
            // Clearing the flag on logout lets the next login event reach lazy components again.
            element.logOutEvent(params);
            element.removeState(STATE_APF_IS_LOGIN_CALLED);
        } else if ("event_system_home_on_click".equals(event)) {
            try {
                // Only the home-click handler's exceptions are caught here. Exceptions from the
                // other branches propagate to the caller.
                element.onSwitchAppAsync(context, params);
            } catch (Exception e) {
                Log.w(TAG, "onSwitchAppAsync 出现异常 当前id是 " + key + " 异常信息是" + e.getMessage());
            }
        }
    }
    
    /**
     * 通过EventBus来调起组件事件。
     * @param context 上下文
     * @param event 要执行的事件名称
     * @param param 参数
     */
    @Override
    public void triggerEvent(IComponentContext context, String event, Map param) {
        // The raw Map is wrapped as MapScriptable and dispatched asynchronously with no special
        // handlers.
        triggerEventAsync(context.getContext(), event, new MapScriptable<>(param), null);
    }

    @Override
    public String getType() {
        // "cmp" is the same protocol that isUrlResolvable accepts.
        return "cmp";
    }

    /**
     * 事件信息。
     */
    private static final class EventInfo {

        /**
         * 组件Id。
         */
        String componentId;
        
        /**
         * 响应处理函数名。
         */
        String responseMethodName;
        
        /**
         * 是否需要同步处理。
         */
        boolean isSyn = true;

        /**
         * 响应类的类路径，和当前组件ID共同决定响应逻辑
         */
        String classPath = null;
        /**
         * 构造函数。
         * @param setComponentId  要执行的组件ID
         * @param setResponseMethodName  要执行的方法名
         * @param isSyn  事件是否同步执行
         * @param classPath  事件响应类的类路径，和当前组件ID共同决定响应逻辑
         */
        EventInfo(final String setComponentId, final String setResponseMethodName, boolean isSyn, String classPath) {
            // A null classPath makes distributionEvent deliver the event to the component itself
            // rather than to an IEventHandler.
            this.componentId = setComponentId;
            this.responseMethodName = setResponseMethodName;
            this.isSyn = isSyn;
            this.classPath = classPath;
        }

        /**
         * 构造函数。
         * @param setComponentId   要执行的组件ID
         * @param setResponseMethodName  要执行的方法名
         * @param isSyn  事件是否同步执行
         */
        EventInfo(final String setComponentId, final String setResponseMethodName, boolean isSyn) {
            // Delegates with a null class path, so the listening component itself handles the
            // event.
            this(setComponentId, setResponseMethodName, isSyn, null);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

    /**
     * 获取登录通知参数。
     * @return 登录通知参数
     */
    public MapScriptable getLoginEventParam() {
        // This holds the params of the most recent KEY_ADAPTER_LONIN_EVENT and is null before any
        // login. Logout does not clear it.
        return loginEventParam;
    }
    
    private void addToStatics(Context context, String event, List<EventInfo> tempList,
        long begin) {
        // Builds the event name followed by each listener id, each on its own CRLF-ended line. For
        // example, event x with listeners a and b gives "x\r\na\r\nb\r\n". A null list gives a
        // message saying no receiving component was found.
        String staticsString = event + "\r\n";
        if(tempList == null) {
            staticsString = "没有发现接收事件组件，事件名称是: " +event;
        } else {
            for(EventInfo eventInfo : tempList) {
                staticsString = staticsString  + eventInfo.componentId + "\r\n";
            }
        }
        DataCollection.stopMethodTracing(context,
                "appFactoryPerformance", "trigger_event_when_init", ProtocolUtils.getPerInfo("trigger_event_when_init", staticsString, false, "" + begin));
    
    }
}
