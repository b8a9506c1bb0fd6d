package com.nd.smartcan.appfactory.script.react.bridge;

import android.content.Context;
import android.util.Log;

import com.nd.android.react.wrapper.core.provider.ReactInjectorProvider;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds the injection providers of a JS SDK by the SDK's name (the names a React page lists in its
 * ndDependencies.version file).
 * <p>
 * SDKs are known from {@link #register} calls and from the asset file {@link #CONFIG_ASSET}, read
 * on the first lookup, which has the form
 * {"sdk-name": {"version": "1.0", "jsClass": "a.b.JsProvider", "reactClass": "a.b.ReactProvider"}}
 * (either class may be left out). Providers are created once and then reused.
 */
public final class JssdkSearcher {

    public static final String CONFIG_ASSET = "app_factory/react_app/jssdk_config.json";
    private static final String TAG = "JssdkSearcher";
    private static final JssdkSearcher INSTANCE = new JssdkSearcher();

    /**
     * Keyed by SDK name. Every read and write happens inside a synchronized method, so a provider
     * is created at most once even when pages ask from several threads.
     */
    private final Map<String, Entry> mEntries = new HashMap<>();
    /**
     * Set once and never cleared, so the config asset is read at most once per process.
     */
    private boolean mConfigLoaded;

    private static final class Entry {
        String version;
        String jsClass;
        String reactClass;
        CommonJsInjectorProvider jsProvider;
        ReactInjectorProvider reactProvider;
    }

    private JssdkSearcher() {
    }

    public static JssdkSearcher getSearcher() {
        return INSTANCE;
    }

    /** Registers an SDK with ready providers (either may be null); replaces an earlier entry. */
    public synchronized void register(String sdkName, String version, CommonJsInjectorProvider jsProvider,
                                      ReactInjectorProvider reactProvider) {
        Entry entry = new Entry();
        entry.version = version;
        entry.jsProvider = jsProvider;
        entry.reactProvider = reactProvider;
        // Registering before the first lookup also keeps the config file's entry of the same name
        // from being read.
        mEntries.put(sdkName, entry);
    }

    /** Registers an SDK by provider class names, created on first use; replaces an earlier entry. */
    public synchronized void register(String sdkName, String version, String jsClass, String reactClass) {
        Entry entry = new Entry();
        entry.version = version;
        entry.jsClass = jsClass;
        entry.reactClass = reactClass;
        mEntries.put(sdkName, entry);
    }

    /** @return the SDK's JS injector provider, or null when the SDK or its provider is unknown */
    public synchronized CommonJsInjectorProvider getJsInjectorProvider(String sdkName) {
        Entry entry = find(sdkName);
        if (entry == null) {
            return null;
        }
        if (entry.jsProvider == null && entry.jsClass != null) {
            entry.jsProvider = newInstance(entry.jsClass, CommonJsInjectorProvider.class);
            // The class name is cleared even when creation returned null. A failing class is tried
            // once, and later calls return null without logging again.
            entry.jsClass = null;
        }
        return entry.jsProvider;
    }

    /** @return the SDK's React injector provider, or null when the SDK or its provider is unknown */
    public synchronized ReactInjectorProvider getReactInjectorProvider(String sdkName) {
        Entry entry = find(sdkName);
        if (entry == null) {
            return null;
        }
        if (entry.reactProvider == null && entry.reactClass != null) {
            entry.reactProvider = newInstance(entry.reactClass, ReactInjectorProvider.class);
            // As for the JS provider, each class name gets one attempt.
            entry.reactClass = null;
        }
        return entry.reactProvider;
    }

    /** @return the registered version of the SDK, or null when it is unknown */
    public synchronized String getVersion(String sdkName) {
        Entry entry = find(sdkName);
        return entry == null ? null : entry.version;
    }

    public synchronized boolean contains(String sdkName) {
        return find(sdkName) != null;
    }

    private Entry find(String sdkName) {
        // A null name returns before the config is loaded, so it never triggers the asset read.
        if (sdkName == null) {
            return null;
        }
        if (!mConfigLoaded) {
            // Flagged before loading, so a missing context, a missing file or bad JSON is not
            // retried on every lookup.
            mConfigLoaded = true;
            loadConfig();
        }
        return mEntries.get(sdkName);
    }

    private void loadConfig() {
        Context context;
        try {
            // AppFactory may not be set up yet, and a runtime failure here is treated like having
            // no context.
            context = AppFactory.instance().getIApfApplication().getApplicationContext();
        } catch (RuntimeException e) {
            context = null;
        }
        if (context == null) {
            Log.w(TAG, "no application context, " + CONFIG_ASSET + " not read");
            return;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(CONFIG_ASSET);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The whole asset is decoded as UTF-8 before parsing.
            JSONObject config = new JSONObject(out.toString("UTF-8"));
            Iterator<String> names = config.keys();
            while (names.hasNext()) {
                String name = names.next();
                // Values that are not JSON objects are skipped silently.
                JSONObject sdk = config.optJSONObject(name);
                // Entries registered in code win over the file.
                if (sdk != null && !mEntries.containsKey(name)) {
                    Entry entry = new Entry();
                    // A missing key gives null, so an entry may have no version or only one of the
                    // two classes.
                    entry.version = sdk.optString("version", null);
                    entry.jsClass = sdk.optString("jsClass", null);
                    entry.reactClass = sdk.optString("reactClass", null);
                    mEntries.put(name, entry);
                }
            }
        } catch (IOException e) {
            Log.i(TAG, "no JS SDK config in assets (" + CONFIG_ASSET + ")");
        } catch (JSONException e) {
            Log.e(TAG, "invalid " + CONFIG_ASSET + ": " + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static <T> T newInstance(String className, Class<T> type) {
        try {
            // Needs a public no-argument constructor; otherwise the failure is logged and null is
            // returned.
            Object instance = Class.forName(className).newInstance();
            if (type.isInstance(instance)) {
                return type.cast(instance);
            }
            Log.e(TAG, className + " is not a " + type.getSimpleName());
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "class not found: " + className);
        } catch (InstantiationException e) {
            Log.e(TAG, "cannot create " + className + ": " + e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "cannot create " + className + ": " + e);
        }
        return null;
    }
}
