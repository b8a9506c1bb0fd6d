/*
 * Hosts one React Native screen. The constructor takes a prepared NdReactInstance from the
 * NdReactInstanceManager singleton, attaches the activity and sets its lifecycle state. It also
 * binds to that instance a DefJsBridge holding the info provider's modules and classes, together
 * with the page parameters. load asks the same instance to run the business bundles into this
 * view, and reload repeats that when the bundle list changes. Key, back, resume, pause and destroy
 * events from the host are passed on to the same instance.
 */
package com.nd.android.react.wrapper;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.nd.android.react.wrapper.core.ndbridge.DefJsBridge;
import com.nd.android.react.wrapper.core.shell.NdReactInstance;
import com.nd.android.react.wrapper.core.shell.NdReactInstanceManager;
import com.nd.android.react.wrapper.core.shell.NdReactViewManagerPackage;
import com.nd.android.react.wrapper.core.shell.ReactHackUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NdReactRootView extends ReactRootView {

    //---------------------------------------------------------------------

    protected String mJsModuleName;
    // true为开启debug模式 。 false模式关闭
    protected boolean mIsDebug;

    /**
     * Source of the JS modules, JS classes, extra React packages and view manager creator, all
     * read during construction.
     */
    protected IInfoProvider mInfoProvider;
    // 提供给js端的临时变量
    private Map<String, Object> mParam = new HashMap<>();    // Fragment使用(提供给js端的临时变量)
    protected DefaultHardwareBackBtnHandler mDefaultHardwareBackBtnHandler;
    protected String mMainModuleName;

    //---------------------Bundle 信息--------------------------

    protected List<String> mBundleNames;
    /**
     * Always the last entry of mBundleNames; it is recomputed whenever reload replaces the list.
     */
    protected String mBundleFileKey; //上下文标识
    private Activity mActivity;

    //---------------------rn core 对象--------------------------
    private DefJsBridge mDefJsBridge;
    private NdReactInstance mNdReactInstance;


    //----------------------Listeners-----------------------

    protected NdReactInstance.BusinessBundleLoadListener mLoadListener;

    /**
     * bundleNames must be non-empty, since its last entry becomes mBundleFileKey; for example
     * ["base", "biz"] gives the key "biz".
     */
    NdReactRootView(final Activity activity, DefaultHardwareBackBtnHandler handler, IInfoProvider infoProvider,
                    List<String> bundleNames, String jsModuleName, boolean isDebug,
                    Map<String, Object> pageParam, String mainModuleName, Map<String, Object> contextObjects,
                    int fragmentId, LifecycleState initLifecycleState,
                    NdReactInstance.BusinessBundleLoadListener loadListener) {
        super(activity);

        mActivity = activity;
        mDefaultHardwareBackBtnHandler = handler;

        mInfoProvider = infoProvider;
        mBundleNames = bundleNames;
        mBundleFileKey = bundleNames.get(bundleNames.size() - 1);
        mJsModuleName = jsModuleName;

        mIsDebug = isDebug;
        mMainModuleName = mainModuleName;
        // The entries of pageParam are copied into mParam, so a null pageParam just leaves mParam
        // empty.
        if (pageParam != null) {
            mParam.putAll(pageParam);
        }

        //注入
        mDefJsBridge = new DefJsBridge(contextObjects, fragmentId);
        // Modules and classes only go into the bridge's pending lists here, before bindEnvParam
        // hands the bridge to the instance; they become JSON tables when the bridge's getInjected
        // methods run.
        injectCustomModule();
        injectCustomClass();

        // 管理 ReactInstanceManager
        mNdReactInstance = NdReactInstanceManager.getInstance().popNdReactInstance();
        // 添加 激活Activity
        mNdReactInstance.attachActivity(mActivity);

        // RESUMED forces the instance straight to the resumed state; any other initial state moves
        // its ReactInstanceManager to the state before resume.
        if (initLifecycleState == LifecycleState.RESUMED) {
            mNdReactInstance.forceLifecycleStateToResume();
        } else {
            ReactHackUtils.moveToBeforeResume(mNdReactInstance.getReactInstanceManager());
        }
        mNdReactInstance.bindEnvParam(mDefJsBridge,mParam);
        registerReactInjector();
        mNdReactInstance.setDefaultHardwareBackBtnHandler(mDefaultHardwareBackBtnHandler);

        mLoadListener = loadListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs the current mBundleNames into this view through the shared instance and reports to
     * mLoadListener, so reload must replace the list before calling it.
     */
    public void load() {

        mNdReactInstance.loadBusinessScript(mActivity, mBundleNames,this, mMainModuleName, mLoadListener);
    }

    /**
     * Returns true only when load was started. The list counts as unchanged when the sizes match
     * and every new name is already present, so order is ignored: going from [a, b] to [b, a] does
     * not reload unless isReload is true, and [a, a, b] against [a, b, b] also counts as
     * unchanged.
     */
    public boolean reload(ArrayList<String> bundleNameList, boolean isReload) {
        boolean reloadRet = false;
        if (bundleNameList == null) {
            Log.w("NdReactNative", "reload err, bundleNameList is null");
        } else {
            Log.d("NdReactNative", "[NdReactRootView] rebuild");
            // 只有bundle发生变化或强制重载时才重新加载
            if (!(mBundleNames.size() == bundleNameList.size() && mBundleNames.containsAll(bundleNameList)) || isReload) {
                mBundleNames = bundleNameList;
                mBundleFileKey = mBundleNames.get(mBundleNames.size() - 1);
                // The new last bundle is also published to JS under _maf_bundle_uri in the page
                // parameters.
                mParam.put("_maf_bundle_uri", mBundleFileKey);

                load();
                reloadRet = true;
            }
        }
        return reloadRet;
    }

    //--------------------------------Events---------------------------------
    public boolean onKey(int keyCode, KeyEvent event) {
        boolean onKeyRet = false;

        // The menu key opens the developer options dialog only in debug mode and is then reported
        // as consumed; every other key returns false so the host can handle it.
        if (keyCode == KeyEvent.KEYCODE_MENU && mNdReactInstance != null && mIsDebug) {
            mNdReactInstance.showDevOptionsDialog();
            onKeyRet = true;
        }
        return onKeyRet;
    }

    public void onBackPressed() {
        if (mNdReactInstance != null)
            mNdReactInstance.onBackPressed();
    }

    public void onResume(final Activity activity) {
        mNdReactInstance.onResume(activity, mDefaultHardwareBackBtnHandler);
    }

    public void onPause(final Activity activity) {
        mNdReactInstance.onPause(activity);
    }

    /**
     * The React application is unmounted from this view before the instance is destroyed.
     */
    public void onDestroy(Activity activity) {
        unmountReactApplication();
        if (mNdReactInstance != null)
            mNdReactInstance.onDestroy(activity);
    }

    public void onOpenHardwareAccelerate(Window window) {
        // Passing the flag as both value and mask turns hardware acceleration on without changing
        // other window flags.
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    /**
     * False both when there is no instance and when the instance reports the business bundles as
     * not loaded.
     */
    public boolean isBusinessLoaded() {
        return mNdReactInstance != null && mNdReactInstance.isBusinessLoaded();
    }

    //--------------------------------Inject---------------------------------

    protected void injectCustomModule() {
        // A null list means nothing to inject; null entries are skipped by injectBridge.
        List<IJsModule> modules =  mInfoProvider.getInjectObjects();
        if (modules == null) return;
        for (IJsModule module : modules) {
            injectBridge(module);
        }
    }

    protected void injectBridge(IJsModule module) {
        if (module != null) {
            // Each module is registered under its own entry name.
            mDefJsBridge.injectToJs(module.getEntryName(), module);
        }
    }

    protected void injectCustomClass() {
        // Each key is the name a class is exposed under; entries with a null class are skipped in
        // injectClass.
        Map<String, Class<? extends IJsInstance> > classMap =  mInfoProvider.getInjectClasses();
        if (classMap == null) return;
        for (Map.Entry< String, Class<? extends IJsInstance> > entry: classMap.entrySet()) {
            injectClass(entry.getKey(), entry.getValue());
        }
    }

    protected void injectClass(String key, Class<? extends IJsInstance> clazz) {
        if (clazz != null) {
            mDefJsBridge.injectClassToJs(key, clazz);
        }
    }
    /**
     * The view manager package is appended to the list the provider returned, or to a new list
     * when it returned null, so it is always the last package registered.
     */
    private void registerReactInjector() {
        List<ReactPackage> customReactPackage = mInfoProvider.getCustomReactPackage();
        if(customReactPackage == null) {
            customReactPackage = new ArrayList<>();
        }
        NdReactViewManagerPackage reactViewManagerPackage = new NdReactViewManagerPackage(mInfoProvider.getViewManagerCreator());
        customReactPackage.add(reactViewManagerPackage);
        mNdReactInstance.registerAdditionalPackage(customReactPackage);
    }

    public String getBundleFileKey() {
        return mBundleFileKey;
    }
}
