/*
 * Supplies the app-wide JavaScript bridge modules, JS classes, React packages and view-manager
 * creators that React pages receive. Modules and class names come from JsBridgeManager plus five
 * built-in modules, while packages and view-manager creators come from NdReactInstanceManager.
 * PageInfoProvider merges this content into each page's own provider, and ReactAppManager passes
 * the single shared instance to the React wrapper at startup.
 */
package com.nd.smartcan.appfactory.script.react;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.IInfoProvider;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.smartcan.appfactory.js.AppFactoryJsInterfaceImp;
import com.nd.smartcan.appfactory.js.FileReader;
import com.nd.smartcan.appfactory.js.Language;
import com.nd.smartcan.appfactory.js.NetworkJsInterface;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.react.jssdk.ConfigManager;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NdInfoProvider implements IInfoProvider {
	
	private static NdInfoProvider sInstance;

    @Override
    public List<IJsModule> getInjectObjects() {
        // The five built-in modules are appended to the list JsBridgeManager returns, and that
        // same list object is returned.
        List<IJsModule> modules = JsBridgeManager.getInstance().getJsBridge();

        modules.add(new AppFactoryJsInterfaceImp());
        modules.add(new NetworkJsInterface());
        modules.add(new FileReader());
        modules.add(new Language());
        modules.add(new ConfigManager());

        return modules;
    }

    @Override
    public Map<String, Class<? extends IJsInstance>> getInjectClasses() {
        // Each entry maps a JS-side class name to a fully qualified Java class name.
        Map<String, String> registeredJsClass = JsBridgeManager.getInstance().getRegisteredJsClass();

        // A null registry yields an empty map rather than null, so callers can iterate without a
        // null check.
        Map<String, Class<? extends IJsInstance>> injectedClasses = registeredJsClass == null
                ? new HashMap<String, Class<? extends IJsInstance>>()
                : new HashMap<String, Class<? extends IJsInstance>>(registeredJsClass.size());

        if (registeredJsClass != null) {
            Iterator<Map.Entry<String, String>> iterator = registeredJsClass.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String className = entry.getValue();
                try {
                    // A name that cannot be loaded is printed and left out, so the result can hold
                    // fewer entries than the registry.
                    Class<? extends IJsInstance> clazz = (Class<? extends IJsInstance>) Class.forName(className);
                    injectedClasses.put(entry.getKey(), clazz);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        return injectedClasses;
    }

    @Override
    public List<ReactPackage> getCustomReactPackage() {
        return NdReactInstanceManager.getInstance().getReactPackage();
    }

    @Override
    public List<ReactViewManagerCreator> getViewManagerCreator() {
        return NdReactInstanceManager.getInstance().getReactViewManagerCreator();
    }
    
    /**
     * Private, so defaultInstance is the only way to obtain an instance.
     */
    private NdInfoProvider() {};
    
    public static NdInfoProvider defaultInstance() {
        // Checked once outside the lock for the fast path and again inside it, so two racing first
        // callers create only one instance.
        if (sInstance == null) {
            synchronized (NdInfoProvider.class) {
                if (sInstance == null) {
                    sInstance = new NdInfoProvider();
                }
            }
        }
        return sInstance;
    }
}
