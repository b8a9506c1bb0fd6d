/*
 * Wraps one React Native ReactInstanceManager so that a shared base bundle is loaded once and
 * business bundles are then loaded into the same JS context on demand. The factory builds the
 * manager with the main package, the info provider's custom packages and an NdReactPackage holding
 * the view manager creators, then starts the base load with developer support switched off.
 * Business loads run as a LoadScriptTask: before the context is initialized the task is only
 * stored, and the one-shot context listener starts it once initialization ends. When an
 * uncancelled task finishes, the root view gets the module name and the manager, and the caller's
 * listener is told. Host lifecycle calls go to the manager and also toggle developer support.
 */
package com.nd.android.react.wrapper.core.shell;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.UiThread;
import android.util.Log;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.UIImplementationProvider;
import com.nd.android.react.wrapper.IInfoProvider;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.android.react.wrapper.core.ndbridge.IBridge;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 类说明：ReactInstanceManager 管理类
 *
 */
public class NdReactInstance implements DefaultHardwareBackBtnHandler {
    /**
     * Asset path handed to the builder as the bundle asset name, so it is the script the manager
     * runs when loadBaseBundle starts the context.
     */
    private static final String BASE_BUNDLE_ASSET_NAME = "app_factory/react_app/base/component/main.bundle";

    private ReactInstanceManager mReactInstanceManager;
    /**
     * Latest business-load task. A newer load cancels it if unfinished, and the init listener
     * starts it only while its status is still PENDING, so a task already started by
     * loadBusinessScript is not executed twice.
     */
    private LoadScriptTask mPendingTask;
    /**
     * Set true only by the one-shot context listener; until then loadBusinessScript stores its
     * task without running it.
     */
    private boolean isInitialized;
    /**
     * Becomes true after the first uncancelled business load completes; nothing in this class sets
     * it back to false.
     */
    private boolean mIsBusinessLoaded = false;
    private DefaultHardwareBackBtnHandler mDefaultHardwareBackBtnHandler;
    private NdReactPackage mNdReactPackage;
    /**
     * Debuggable flag from construction. It gates setDevSupportEnabled and is written back into
     * the manager before each business load, because loadBaseBundle forces developer support off.
     */
    private boolean mNdDebuggable = false;


    private NdReactInstance(Application application, IInfoProvider infoProvider, boolean debuggable) {
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .addPackage(new NdMainReactPackage())
                .setApplication(application)
                .setJSMainModulePath("index")
                .setBundleAssetName(BASE_BUNDLE_ASSET_NAME)
                .setUIImplementationProvider(new UIImplementationProvider())
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
                .setUseDeveloperSupport(debuggable)
                .setDefaultHardwareBackBtnHandler(this);
        mNdDebuggable = debuggable;

        List<ReactPackage> reactPackageList = infoProvider.getCustomReactPackage();
        // A null or empty list from the provider adds no extra packages.
        if (reactPackageList != null && reactPackageList.size() > 0) {
            for (ReactPackage reactPackage : reactPackageList) {
                builder.addPackage(reactPackage);
            }
        }
        List<ReactViewManagerCreator> viewManagerCreators = infoProvider.getViewManagerCreator();
        // Kept in a field so bindEnvParam can later hand the bridge and env map to this same
        // package instance.
        mNdReactPackage = new NdReactPackage(viewManagerCreators);
        builder.addPackage(mNdReactPackage);

        // Building does not load anything; isInitialized stays false until the listener set in
        // loadBaseBundle fires.
        mReactInstanceManager = builder.build();
        isInitialized = false;
    }

    /**
     * Loading starts right away, so l (which may be null) is called back later, when the React
     * context is ready.
     */
    static NdReactInstance createNdReactInstance(Application application, IInfoProvider infoProvider, boolean debuggable, final NdReactInstanceManager.NdReactInstanceEventListener l) {
        NdReactInstance reactInstance = new NdReactInstance(application, infoProvider, debuggable);
        reactInstance.loadBaseBundle(l);
        return reactInstance;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    /**
     * The activity is written only if the manager has none yet; attaching A and then B leaves A in
     * place.
     */
    public void attachActivity(Activity currentActivity) {
        ReactHackUtils.setCurrentActivity(mReactInstanceManager, currentActivity);
    }

    /**
     * Calls the manager's private resume step with force set to true.
     */
    public void forceLifecycleStateToResume() {
        ReactHackUtils.moveResume(mReactInstanceManager, true);
    }

    /**
     * 绑定参数到ND模块中，以供调用
     * @param nbBridge
     * @param envMap
     */
    public void bindEnvParam(IBridge nbBridge, Map<String, Object> envMap) {
        mNdReactPackage.bindEnv(nbBridge, envMap);
    }

    /**
     * 动态注册NativeModule
     * @param packages
     */
    public void registerAdditionalPackage(List<ReactPackage> packages) {
        // Needs an initialized React context, since the helper reads the manager's current
        // context. Reflection failures are printed and swallowed, so the caller gets no signal
        // that registration failed.
        try {
            ReactHackUtils.registerAdditionalPackages(mReactInstanceManager, packages);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调试模式下开启或关闭开发者支持
     * @param isDevSupportEnabled
     */
    public void setDevSupportEnabled(boolean isDevSupportEnabled) {
        // Does nothing in non-debuggable instances, so onPause and onResume only toggle developer
        // support when debugging is enabled.
        if(mNdDebuggable) {
            DevSupportManager devSupportManager = mReactInstanceManager.getDevSupportManager();
            // While developer support is off, any leftover dev options dialog is dismissed and
            // cleared before the flag is changed.
            if(!devSupportManager.getDevSupportEnabled()) {
                ReactHackUtils.setDevOptionsDialog2Null(devSupportManager);
            }
            devSupportManager.setDevSupportEnabled(isDevSupportEnabled);
        }
    }

    public void loadOtherJsBundles(List<String> jsBundlePath) {
        Assertions.assertNotNull(jsBundlePath);

    }

    public void setDefaultHardwareBackBtnHandler(DefaultHardwareBackBtnHandler defaultHardwareBackBtnHandler) {
        mDefaultHardwareBackBtnHandler = defaultHardwareBackBtnHandler;
    }

    /**
     * load Business Bundle
     *
     * @param context
     * @param jsBundlePath
     * @param l
     */
    public void loadBusinessScript(final Context context, final List<String> jsBundlePath, final ReactRootView reactRootView, final String jsModuleName, final BusinessBundleLoadListener l) {
        // Restores the debuggable flag that loadBaseBundle set to false for the base bundle.
        ReactHackUtils.setUseDeveloperSupport(mReactInstanceManager, mNdDebuggable);
        // Cancel call pending task
        if (mPendingTask != null && mPendingTask.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) stops the old task's onPostExecute from notifying, so only the newest
            // load reaches its listener.
            mPendingTask.cancel(true);
        }

        // The task passes null as the root view; this wrapper ignores that argument and uses the
        // reactRootView captured from this call.
        mPendingTask = new LoadScriptTask(context, jsBundlePath, new BusinessBundleLoadListener() {
            @Override
            public void onBusinessBundleLoaded(ReactRootView rootView) {
                // The module name and the manager are written straight into the root view's
                // private fields after the scripts have run.
                ReactHackUtils.setJsModuleName(reactRootView, jsModuleName);
                ReactHackUtils.attachReactInstanceManager(reactRootView, mReactInstanceManager);

                mIsBusinessLoaded = true;
                l.onBusinessBundleLoaded(reactRootView);

                Log.d("NdReactNative", "businessBundle is loaded");
            }
        });

        // If the context is not ready, the task stays PENDING and the init listener executes it.
        if (isInitialized) {
            mPendingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    public boolean isBusinessLoaded() {
        return mIsBusinessLoaded;
    }

    /**
     * load base bundle
     * @param l
     */
    private void loadBaseBundle(final NdReactInstanceManager.NdReactInstanceEventListener l) {
        ReactHackUtils.setUseDeveloperSupport(mReactInstanceManager, false); //基础Pac包不能用调试模式

        // One-shot listener: it removes itself at the end, so a later context recreation does not
        // rerun initialization or the pending task.
        mReactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                Log.d("NdReactNative", "onReactContextInitialized");
                isInitialized = true;
                if (l != null) {
                    l.onInstanceInitialized(NdReactInstance.this);
                }
                if (mPendingTask != null && mPendingTask.getStatus() == AsyncTask.Status.PENDING) {
                    mPendingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                mReactInstanceManager.removeReactInstanceEventListener(this);
            }
        });

        // Starts building the React context in the background through the manager's private
        // method; the listener above fires when it finishes.
        ReactHackUtils.recreateReactContextInBackgroundInner(mReactInstanceManager);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Back presses the JS side does not handle go to the handler set via
        // setDefaultHardwareBackBtnHandler; with none set, nothing happens.
        if (mDefaultHardwareBackBtnHandler != null) {
            mDefaultHardwareBackBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    public void showDevOptionsDialog() {
        mReactInstanceManager.showDevOptionsDialog();
    }

    public void onBackPressed() {
        mReactInstanceManager.onBackPressed();
    }

    public void onPause(Activity activity) {
        mReactInstanceManager.onHostPause(activity);
        // Dev support is turned off while paused and back on in onResume, both only when the
        // instance is debuggable.
        setDevSupportEnabled(false);
    }

    public void onResume(Activity activity, DefaultHardwareBackBtnHandler defaultHardwareBackBtnHandler) {
        mReactInstanceManager.onHostResume(activity, defaultHardwareBackBtnHandler);
        setDevSupportEnabled(true);
    }

    @UiThread
    public void onDestroy(Activity activity) {
        // Cancelling here keeps a still-running load from calling back after the host is
        // destroyed.
        if (mPendingTask != null) {
            mPendingTask.cancel(true);
        }
        mReactInstanceManager.onHostDestroy(activity);
    }

    /**
     * 类说明：加载JS Bundle 的异步操作
     *
     */
    private final class LoadScriptTask extends AsyncTask<Void, Void, Void> {
        private BusinessBundleLoadListener mBusinessBundleLoadListener;
        private List<String> mJsBundlePaths = new ArrayList<>();
        private Context mContext;

        public LoadScriptTask(Context context, List<String> jsBundlePaths, BusinessBundleLoadListener l) {
            mContext = context;
            mJsBundlePaths = jsBundlePaths;
            mBusinessBundleLoadListener = l;
        }

        @Override
        protected void onPreExecute() {
            Log.d("NdReactNative", "businessBundle is loading...   path:" + mJsBundlePaths);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // May be null if there is no current context; each path is then skipped with a log
            // line, yet onPostExecute still reports the load as finished.
            CatalystInstance catalystInstance = ReactHackUtils.getCatalystInstance(mReactInstanceManager);
            // Paths are loaded one after another in list order on the pool thread.
            for(String path : mJsBundlePaths) {
                ReactHackUtils.loadBusinessScript(mContext, catalystInstance, path);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A cancelled task never notifies, even if its scripts already ran.
            if (!isCancelled()) {
                mBusinessBundleLoadListener.onBusinessBundleLoaded(null);
            }
        }
    }

    /**
     * 类说明：业务模块Bundles加载完成的监听
     *
     */
    public interface BusinessBundleLoadListener {
        /**
         * Called from onPostExecute, so it runs on the UI thread.
         */
        @UiThread
        void onBusinessBundleLoaded(ReactRootView rootView);
    }
}
