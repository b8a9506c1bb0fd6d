package com.nd.android.react.wrapper.core.shell;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.devsupport.DevSupportManagerImpl;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ReactHackUtils {

    static final String ASSETS_PATH_HEADER = "assets://";
    private static Set<String> sLoadedScript = new HashSet<>();

    /**
     * Invokes the manager's private context-rebuild method directly.
     */
    static void recreateReactContextInBackgroundInner(ReactInstanceManager reactInstanceManager) {
        try {
            Method method = ReactInstanceManager.class.getDeclaredMethod("recreateReactContextInBackgroundInner");
            method.setAccessible(true);
            method.invoke(reactInstanceManager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    static void moveResume(ReactInstanceManager reactInstanceManager, boolean force){
        try {
            // The force flag is passed through unchanged to the private lifecycle method.
            Method method = ReactInstanceManager.class.getDeclaredMethod("moveToResumedLifecycleState", boolean.class);
            method.setAccessible(true);
            method.invoke(reactInstanceManager, force);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public static void moveToBeforeResume(ReactInstanceManager reactInstanceManager){
        try {
            Method method = ReactInstanceManager.class.getDeclaredMethod("moveToBeforeResumeLifecycleState");
            method.setAccessible(true);
            method.invoke(reactInstanceManager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    static void setCurrentActivity(ReactInstanceManager reactInstanceManager, Activity currentActivity) {
        try {
            Field field = ReactInstanceManager.class.getDeclaredField("mCurrentActivity");
            field.setAccessible(true);
            Object existingActivity = field.get(reactInstanceManager);
            // An existing current activity is kept; only a null field is filled in.
            if(existingActivity == null)
                field.set(reactInstanceManager, currentActivity);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    static void setDevOptionsDialog2Null(DevSupportManager devSupportManager) {
        try {
            // The field is looked up on DevSupportManagerImpl, so the manager passed in must be an
            // instance of that class.
            Field field = DevSupportManagerImpl.class.getDeclaredField("mDevOptionsDialog");
            field.setAccessible(true);
            // An open dialog is dismissed before the reference is cleared.
            if(field.get(devSupportManager) != null) {
                ((AlertDialog)field.get(devSupportManager)).dismiss();
                field.set(devSupportManager, null);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    static void setUseDeveloperSupport(ReactInstanceManager reactInstanceManager, boolean useDeveloperSupport) {
        try {
            Field field = ReactInstanceManager.class.getDeclaredField("mUseDeveloperSupport");
            field.setAccessible(true);
            // Overwrites the flag on an already built manager, unlike the builder option, which
            // applies only at build time.
            field.set(reactInstanceManager, useDeveloperSupport);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    static void setJsModuleName(ReactRootView reactRootView, String moduleName) {
        try {
            Field field = ReactRootView.class.getDeclaredField("mJSModuleName");
            field.setAccessible(true);
            // Writes the JS module name directly into the root view's private field.
            field.set(reactRootView, moduleName);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    static void attachReactInstanceManager(ReactRootView reactRootView, ReactInstanceManager reactInstanceManager) {
        try {
            Field field = ReactRootView.class.getDeclaredField("mReactInstanceManager");
            field.setAccessible(true);
            // Links the root view to the manager without going through ReactRootView's public
            // start methods.
            field.set(reactRootView, reactInstanceManager);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Nullable
    static CatalystInstance getCatalystInstance(ReactInstanceManager reactInstanceManager) {
        CatalystInstance catalystInstance = null;
        // Returns null when either the manager or its current React context is null.
        if (reactInstanceManager != null) {
            ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
            if (reactContext != null) {
                catalystInstance = reactContext.getCatalystInstance();
            }
        }
        return catalystInstance;
    }

    @Nullable
    static String getSourceUrl(CatalystInstance catalystInstance) {
        try {
            // Reads the private source URL from CatalystInstanceImpl; any reflection failure
            // yields null.
            Field field = CatalystInstanceImpl.class.getDeclaredField("mSourceURL");
            field.setAccessible(true);
            String sourceUrl = (String) field.get(catalystInstance);
            return sourceUrl;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 在工作线程中加载业务JS Bundle，assets:// 开头的从assets加载，其余按文件路径加载
     *
     * @param context
     * @param catalystInstance
     * @param jsBundleFile
     */
    @WorkerThread
    static void loadBusinessScript(Context context, CatalystInstance catalystInstance, String jsBundleFile) {
        // A null instance, e.g. before the context exists, is logged and skipped rather than
        // failing.
        if (catalystInstance == null) {
            Log.d("NdReactNative", "[loadBusinessScript]instance is null");
            return;
        }
        if (jsBundleFile == null || jsBundleFile.isEmpty()) {
            Log.d("NdReactNative", "[loadBusinessScript] scriptPath is empty or null");
            return;
        }

        if (jsBundleFile.startsWith(ASSETS_PATH_HEADER)) {
            loadScriptFromAssetInner(context, catalystInstance, jsBundleFile);
        } else {
            loadScriptFromFileInner(catalystInstance, jsBundleFile);
        }
    }

    private static void loadScriptFromAssetInner(Context context, CatalystInstance catalystInstance, String assetURL) {
        try {
            Method method = CatalystInstanceImpl.class.getDeclaredMethod("loadScriptFromAssets", AssetManager.class, String.class, boolean.class);
            method.setAccessible(true);
            // The asset manager comes from the given context, so context must not be null on the
            // assets path.
            method.invoke(catalystInstance, context.getAssets(), assetURL, false);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private static void loadScriptFromFileInner(CatalystInstance catalystInstance, String fileName) {
        try {
            Method method = CatalystInstanceImpl.class.getDeclaredMethod("loadScriptFromFile", String.class, String.class, boolean.class);
            method.setAccessible(true);
            // The file name is passed both as the file to load and as its source URL.
            method.invoke(catalystInstance, fileName, fileName, false);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }



    /**
     * Order matters: processPackages builds a registry from the new packages, that registry is
     * added to the live CatalystInstance, and only then are view managers updated. A current React
     * context must exist, and reflective failures propagate to the caller.
     */
    public static void registerAdditionalPackages(ReactInstanceManager reactInstanceManager, List<ReactPackage> packages) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException, JSONException {
        Method method = ReactInstanceManager.class.getDeclaredMethod("processPackages", ReactApplicationContext.class, List.class, boolean.class);
        method.setAccessible(true);

        //对新的ReactPackage调用processPackages，并扩展到当前引擎，使nativeModule和viewManager更新进去
        NativeModuleRegistry nativeModuleRegistry = (NativeModuleRegistry) method.invoke(reactInstanceManager, reactInstanceManager.getCurrentReactContext(), packages, true);
        reactInstanceManager.getCurrentReactContext().getCatalystInstance().extendNativeModules(nativeModuleRegistry);
        updateViewManager(reactInstanceManager, packages);

    }

    public static void updateViewManager(ReactInstanceManager reactInstanceManager, List<ReactPackage> packages) throws NoSuchFieldException, IllegalAccessException, JSONException {
        // A fresh ReactApplicationContext wrapping the app context is used only to create the new
        // packages' view managers.
        ReactApplicationContext reactApplicationContext = new ReactApplicationContext(reactInstanceManager.getCurrentReactContext().getApplicationContext());

        Field mLazyViewManager = ReactHackUtils.getFieldByName(reactInstanceManager.getClass(), "mLazyViewManagersEnabled");
        // Reads the manager's lazy view manager flag so the new constants are computed in the same
        // mode as the existing ones.
        boolean isLazy = mLazyViewManager.getBoolean(reactInstanceManager);

        CatalystInstance ins = reactInstanceManager.getCurrentReactContext().getCatalystInstance();
        UIManagerModule uiManagerModule = ins.getNativeModule(UIManagerModule.class);


        List<ViewManager> list = new ArrayList();
        for (ReactPackage reactPackage : packages) {
            list.addAll(reactPackage.createViewManagers(reactApplicationContext));
        }
        // UIManagerModule merges the new view managers and returns their constants map.
        Map<String, Object> map = uiManagerModule.updateConstants(list, isLazy);


        //view新的constants传入js
        AdditionPackageJsModule additionPackageJsModule = ins.getJSModule(AdditionPackageJsModule.class);
        // The constants map is serialized to JSON and sent to the JS side through the
        // AdditionPackageJsModule interface.
        JSONObject jsonObject = JsonUtils.map2jsonObj(map);
        additionPackageJsModule.regViewManager(jsonObject.toString());

    }

    /**
     * getDeclaredField searches only fields declared on the given class itself, not inherited
     * ones, so the class passed must be the one that declares the field.
     */
    public static Field getFieldByName(Class className, String fieldName) throws NoSuchFieldException {
        Field field = null;
        field = className.getDeclaredField(fieldName);
        if(field != null) {
            field.setAccessible(true);
        }
        return field;
    }
}
