/*
 * Lazily creates and initializes an app component the first time it is requested by id. It finds
 * the matching component entry, builds its class, registers it with the "cmp" component manager
 * and runs its lifecycle. Before each build step the manager is asked (through getInitComponent)
 * for an already registered instance, and that instance is returned instead of building a second
 * one. Initialization itself runs only on the main thread: a main-thread caller runs it inline,
 * while a worker thread locks the entry, posts the work to the UI handler and waits up to 30
 * seconds on a latch. Once the lifecycle finishes, a login event is handed to the task executor
 * when a user is logged in.
 */
package com.nd.smartcan.appfactory.lazyInit;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.util.Log;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.PrivateMethodForAppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.LazyComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.tools.MemberWrapper;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class LazyInitComponentBuilder {
    private static final String TAG = "LazyInitComponent";
    /**
     * State marker added to a component once its loginEvent has returned; both checks in
     * dealWithLoginEvent skip a component that already carries it.
     */
    private static final String STATE_APF_IS_LOGIN_CALLED = "{apf_is_login_called}";
    /**
     * Compared in getLazyComponent with the entry's creation time; later entries whose class is a
     * ComponentBase only get an error log.
     */
    private static final long EXPIRED_TIME = 20180901L;

    /**
     * Returns the registered instance if there is one; otherwise scans the entry list in order and
     * initializes the first entry whose namespace and name compose to comId. An empty id, an empty
     * list or no match returns null.
     */
    static LazyComponentBase initComponent(String comId){
        LazyComponentBase result = null;
        if (!ProtocolUtils.isEmpty(comId)) {
            result = getInitComponent(comId);
            if(result == null) {
                List<ComponentEntry> entries = AppFactory.instance().getComponentEntries();

                if(!LazyInitUtils.isListEmpty(entries)) {
                    for (ComponentEntry entry : entries) {
                        // The break means only the first matching entry is used, so any later
                        // entries with the same composed id are ignored.
                        if(comId.equals(ProtocolUtils.getComId(entry.mNamespace, entry.mName))){
                            result = initComponent(entry);
                            break;
                        }
                    }
                }else{
                    Log.w(TAG, "组件列表为空.");
                }
            }
        }else {
            Log.w(TAG, "传入的组件id为空.");
        }
        return result;
    }

    /**
     * A null entry logs and returns null; otherwise the composed id is checked against the
     * registry once more before a new instance is created.
     */
    private static LazyComponentBase initComponent(@NonNull  final ComponentEntry mEntry) {
        LazyComponentBase tempComponent = null;
        if(mEntry == null){
            Logger.w(TAG, "传入的initComponent entry 为空, 没有需要懒加载的组件.");
        }else{
            final String mComId = ProtocolUtils.getComId(mEntry.mNamespace, mEntry.mName);
            tempComponent = getInitComponent(mComId);
            if(tempComponent == null){
                //组件类实例
                LazyComponentBase mComponent = getLazyComponent(mEntry);
                // getLazyComponent may return null, in which case the next overload logs and
                // returns null.
                tempComponent = initComponent(mComponent, mComId, mEntry);
            }
        }
        return tempComponent;
    }

    /**
     * A null component or blank id returns null, and a null config aborts. The result is either
     * the instance already in the registry or the one just initialized.
     */
    private static LazyComponentBase initComponent(@NonNull LazyComponentBase componentBase, @NonNull final String mComId, final ComponentEntry entry) {
        //组件类实例
        LazyComponentBase tempComponent = null;
        if(componentBase == null){
            Logger.w(TAG, "传入的initComponent entry 为空, 没有需要懒加载的组件.");
        } else if(mComId == null || mComId.trim().isEmpty()){
            Logger.w(TAG, "传入的mComId 为空, 没有需要懒加载的组件.");
        }else {
            final AppFactoryConfig config  = AppFactory.instance().getApfConfig();//获取配置
            if(config == null){
                Logger.w(TAG, "获取到的ApfConfig 为null, 终止组件懒加载模块.");
            }else{
                final LazyComponentBase component = componentBase;
                // Comparing loopers tells whether the caller is on the main thread, where all
                // lifecycle work must run.
                if(Looper.getMainLooper() == Looper.myLooper()){//如果是在主线程初始化
                    // Main-thread path: no lock is taken, since the lifecycle would run on this
                    // thread anyway. The new instance is returned directly, even if initComponent
                    // caught an exception partway through.
                    tempComponent = getInitComponent(mComId);
                    if(tempComponent == null){
                        Logger.i(TAG, "触发组件懒加载, 组件id : " + mComId);
                        LazyComTrackMgr.getInstance().tryToAnalyze(mComId);

                        initComponent(mComId, component, config);
                        tempComponent = component;
                    }
                }else {//切到UI线程中进行初始化
                    // Locking on the entry makes worker threads that request the same entry wait
                    // for each other; a later one finds the registered component at the next check
                    // and returns early. Main-thread callers never take this lock, which is why
                    // the posted runnable checks the registry again.
                    synchronized (entry){
                        final String comId = mComId;
                        tempComponent = getInitComponent(comId);
                        if(tempComponent != null){
                            Logger.i(TAG, "initComponent: com inited-1, skip. comid=" +  mComId);
                            return tempComponent;
                        }
                        Logger.i(TAG, "触发组件懒加载, 组件id : " + comId);
                        LazyComTrackMgr.getInstance().tryToAnalyze(comId);
                        Log.i(TAG, "当前线程不是主线程,故回到主线程执行组件懒加载");
                        final long workThreadInitBeginTime = System.currentTimeMillis();

                        // Count of one: the runnable counts down in both of its branches, so the
                        // waiting worker wakes whether it initialized or skipped.
                        final CountDownLatch latch = new CountDownLatch(1);
                        // The posted work runs later on the UI thread, so by then another caller
                        // may already have registered the component.
                        AppFactory.instance().getIApfApplication().getUiHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                //再次检查是否初始化过
                                if(getInitComponent(comId) != null){
                                    Logger.i(TAG, "组件已经初始化了." + " comId=" + comId);
                                    latch.countDown();
                                }else {
                                     // todo 在主线程中是否需在初始化前就往队列中放一条空数据占位，以防其他线程重复初始化
                                    long beginTime = System.currentTimeMillis();
                                    initComponent(comId, component, config);
                                    Log.i(TAG, comId + " 在主线程初始化完毕，耗时：" + (System.currentTimeMillis() - beginTime));
                                    latch.countDown();
                                }
                            }
                        });
                        try {
                            // The await returns after 30 seconds even if the UI work is still
                            // running, and its boolean result is not examined.
                            latch.await(30000, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException e) {
                            // An interruption is only logged; execution falls through to the
                            // registry read below.
                            Logger.e(TAG, comId + "组件超时30秒,catch InterruptedException : " + e.getMessage());
                        }
                        Log.i(TAG, comId + " 回到工作线程，本次初始化共耗时：" + (System.currentTimeMillis() - workThreadInitBeginTime));
                        Log.i(TAG, "组件懒加载完成, 组件id : " + comId);
                        // The result comes from the registry rather than the local component, so
                        // it reflects whatever has been registered when the wait ends.
                        tempComponent = getInitComponent(comId);
                    }
                }
            }
        }
        return tempComponent;
    }

    /**
     * Order matters: context and id are set before registration, and registration happens before
     * onInit, so lookups made during the lifecycle find this instance.
     */
    @UiThread
    private static void initComponent(String comId, LazyComponentBase component, AppFactoryConfig config) {
        // Any Exception from these steps is logged and swallowed. Later steps are skipped, and
        // nothing done before the failure is undone here.
        try {
            component.setContext(AppFactory.instance().getApplicationContext());
            //强制改变组件ID
            component.setId(comId);
            //注册组件
            registerLazyComponent(comId, component);
            component.setPropertySource(AppFactory.instance()
                    .getConfigManager().getComponentConfigBean(comId));

            // Only ComponentBase subclasses get the lifecycle callbacks; a plain LazyComponentBase
            // gets context, id, registration, property source and the login event.
            if (component instanceof ComponentBase) {

                final ComponentBase componentBase = (ComponentBase) component;
                // Kept as a string because getPerInfo takes the start time in that form.
                String beginOnInitTime = "" + System.currentTimeMillis();
                //onInit之前执行的方法
                beforeInitByAsync(config, componentBase);

                componentBase.onInit();
                if (componentBase.enableInitWithBlock()) {
                    initWithBlock(config, componentBase);
                }
                // The onInit timing also covers submitting initWithBlock, because this is recorded
                // after that call.
                saveOnInitStatics(comId, beginOnInitTime);

                String beginAfterInitTime = "" + System.currentTimeMillis();
                componentBase.afterInit();
                saveAfterInitStatics(comId, beginAfterInitTime);

                //afterInit之后执行的方法
                afterInitByAsync(config, componentBase);

            }
            dealWithLoginEvent(config, component);
        } catch (Exception e) {
            Logger.e(TAG, comId + " LazyInitComponentBuilder.initComponent() 发生异常:" + e.getMessage());
        }
    }

    /**
     * onInit之前执行的方法
     */
    @Deprecated
    private static void beforeInitByAsync(AppFactoryConfig config, ComponentBase component) {
        // Reflection checks whether the subclass overrides beforeInitByAsyn; only then is it
        // handed to the task executor. It is not awaited, so onInit runs without waiting for it.
        if (config != null && component != null) {
            final String comId = component.getId();
            final ComponentBase cb = component;
            boolean isOverrideBeforeInitByAsyn = ProtocolUtils.isOverrideComponentBase(component.getClass(), "beforeInitByAsyn");
            Logger.i(TAG, comId + "  beforeInitByAsyn 是否有被重写 " + isOverrideBeforeInitByAsyn);
            if (isOverrideBeforeInitByAsyn) {
                try {
                    Logger.i(TAG, comId + "  组件开始执行 beforeInitByAsyn---------begin--------");
                    config.mTaskExecutor.execute(new Runnable() {
                        public void run() {
                            cb.beforeInitByAsyn();
                        }
                    });
                    // This "end" log marks submission to the executor, not completion of
                    // beforeInitByAsyn.
                    Logger.i(TAG, comId + "  组件开始执行 beforeInitByAsyn---------end--------");
                } catch (Exception e) {
                    Logger.w(TAG, "beforeInitialize error the key is " + comId + " the error message is " + e.getMessage());
                }
            }
        }
    }

    /**
     * 执行异步初始化业务操作
     */
    @Deprecated
    private static void initWithBlock(AppFactoryConfig config, ComponentBase component) {
        // 异步初始化开始时
        final int id = AppFactory.instance().acquireInitialTaskSep(component.getId());
        // The task id acquired above is released only inside this branch, right after submission,
        // not when cb.initWithBlock finishes.
        if (config != null && component != null) {
            final String comId = component.getId();

            try {
                final ComponentBase cb = component;
                Logger.i(TAG, comId + "  组件开始执行 initWithBlock---------begin--------");
                config.mTaskExecutor.execute(new Runnable() {
                    public void run() {
                        cb.initWithBlock();
                    }
                });
                Logger.i(TAG, comId + "  组件开始执行 initWithBlock---------end--------");
            } catch (Exception e) {
                Logger.w(TAG, "initWithBlock error the key is " + comId + " the error message is " + e.getMessage());
            }
            // 异步初始化结束时
            AppFactory.instance().releaseInitailTaskSep(id);
        }
    }

    /**
     * afterInit之后执行的方法
     */
    @Deprecated
    private static void afterInitByAsync(AppFactoryConfig config, ComponentBase component) {
        if (config != null && component != null) {
            final String comId = component.getId();
            final ComponentBase cb = component;
            // Same override check as beforeInitByAsync: afterInitByAsyn is submitted only when the
            // subclass overrides it, and it runs after afterInit has returned.
            boolean isOverrideAfterInitByAsyn = ProtocolUtils.isOverrideComponentBase(component.getClass(), "afterInitByAsyn");
            Logger.i(TAG, comId + "  afterInitByAsyn 是否有被重写 " + isOverrideAfterInitByAsyn);
            if (isOverrideAfterInitByAsyn) {
                try {
                    Logger.i(TAG, comId + "  组件开始执行 afterInitByAsync---------begin--------");
                    config.mTaskExecutor.execute(new Runnable() {
                        public void run() {
                            cb.afterInitByAsyn();
                        }
                    });
                    Logger.i(TAG, comId + "  组件开始执行 afterInitByAsync---------end--------");
                } catch (Exception e) {
                    Logger.w(TAG, "afterInitByAsync error the key is " + comId + " the error message is " + e.getMessage());
                }
            }
        }
    }

    /**
     * 分发登录事件
     */
    private static void dealWithLoginEvent(AppFactoryConfig config, final LazyComponentBase component) {
        // Login state and the marker are checked here to skip the submission, and again inside the
        // task because either may change before it runs.
        if (config != null && component != null) {
            boolean isLogin = MemberWrapper.instance().isLogin();
            if (!isLogin) {
                Logger.i(TAG, "用户还未登录，不用执行loginEvent()");
                return;
            }
            if (component.isStateExist(STATE_APF_IS_LOGIN_CALLED)) {
                Logger.i(TAG, "组件已执行过loginEvent()");
                return;
            }

            final String comId = component.getId();
            IResourceProtocol mIResourceProtocol = AppFactory.instance().getProtocolManager().getProtocol("cmp");
            // The parameter is fetched once on the calling thread, so the task delivers the value
            // from submission time.
            final MapScriptable param = ((ComponentManager) mIResourceProtocol).getLoginEventParam();
            try {

                final LazyComponentBase cb = component;
                Logger.i(TAG, comId + "  组件开始执行 loginEvent---------begin--------");
                config.mTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        boolean isLogin = MemberWrapper.instance().isLogin();
                        if (!isLogin) {
                            Logger.i(TAG, "用户还未登录，不用执行loginEvent()");
                        } else if (component.isStateExist(STATE_APF_IS_LOGIN_CALLED)) {
                            Logger.i(TAG, "组件已执行过loginEvent()");
                        } else {
                            cb.loginEvent(param);
                            // The marker is added only after loginEvent returns normally; if
                            // loginEvent throws, it stays unset and a later call can deliver the
                            // event again.
                            component.addState(STATE_APF_IS_LOGIN_CALLED);
                        }
                    }
                });
                Logger.i(TAG, comId + "  组件开始执行 loginEvent---------end--------");
            } catch (Exception e) {
                Logger.w(TAG, "loginEvent error the key is " + comId + " the error message is " + e.getMessage());
            }
        }
    }

    private static void saveOnInitStatics(String comId, String begin) {
        // Timing is recorded only while ComponentManager.isInitFinished is false; components
        // initialized after that are not traced.
        if (comId != null && begin != null && !ComponentManager.isInitFinished) {
            DataCollection.stopMethodTracing(AppFactory.instance()
                            .getApplicationContext(),
                    "appFactoryPerformance",
                    "onInit",
                    ProtocolUtils.getPerInfo("onInit", comId, false, begin));
        }
    }

    private static void saveAfterInitStatics(String comId, String begin) {
        if (comId != null && begin != null && !ComponentManager.isInitFinished) {
            DataCollection.stopMethodTracing(AppFactory.instance()
                            .getApplicationContext(),
                    "appFactoryPerformance",
                    "afterInit",
                    ProtocolUtils.getPerInfo("afterInit", comId, false, begin));
        }
    }

    /**
     * The instance comes from PrivateMethodForAppFactory, built from the composed id and the entry
     * class name; it may be null.
     */
    private static LazyComponentBase getLazyComponent(ComponentEntry entry) {
        PrivateMethodForAppFactory p = new PrivateMethodForAppFactory();
        LazyComponentBase lazyComponentBase = p.getLazyComponentInstance(ProtocolUtils.getComId(entry.mNamespace, entry.mName), entry.mEntryClass);
        // This branch only logs an error; the same instance is returned whether or not the
        // condition holds.
        if (lazyComponentBase != null
                && lazyComponentBase instanceof ComponentBase
                && entry.getCreateTime()>EXPIRED_TIME) {
            Logger.e(TAG, ProtocolUtils.getComId(entry.mNamespace, entry.mName) + "违规:" + entry.mEntryClass + "应该继承自 LazyComponentBase,应用工厂将不为此类的组件提供生命周期，从而约束业务方把一些类似第三方类库初始化的工作放到可以随时启用的地方。");
            return lazyComponentBase;
        }
        return lazyComponentBase;
    }

    /**
     * The manager's boolean result is returned, but the lifecycle caller ignores it.
     */
    private static boolean registerLazyComponent(String comId, LazyComponentBase component) {
        IResourceProtocol mIResourceProtocol = AppFactory.instance().getProtocolManager().getProtocol("cmp");
        return ((ComponentManager) mIResourceProtocol).registerLazyComponent(comId, component);
    }

    /**
     * Any exception while looking up or casting the "cmp" protocol is logged and yields null, so
     * callers treat the failure as "not initialized yet".
     */
    private static LazyComponentBase getInitComponent(String comId) {
        LazyComponentBase componentBase = null;
        try {
            IResourceProtocol mIResourceProtocol = AppFactory.instance().getProtocolManager().getProtocol("cmp");
            componentBase = ((ComponentManager) mIResourceProtocol).getAllComponentBaseWithoutInit(comId);
        } catch (Exception e) {
            ExceptionUtils.logException(e);
        }
        return componentBase;
    }
}
