/*
 * Maps content type strings to IContentView classes and creates instances of them by reflection. A
 * manager is built either from a ready ContentConfig or from a JSON assets file whose contentView
 * entries are checked as they are read. After that, addContentView can register more types and
 * getContentView instantiates one through its public Context constructor, optionally binding a
 * payload. Map reads and writes go through mLock, while instantiation and payload binding run
 * outside it.
 */
package com.nd.android.contentwidget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.nd.android.contentwidget.helper.AssetsFileHelper;
import com.nd.android.contentwidget.interfacer.IContentView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContentWidgetManager {

    private static final String TAG = "ContentWidgetManager";
    private ContentConfig mContentConfig;
    /**
     * Guards the content view map, which addContentView may change while getContentView reads it.
     */
    private final Object mLock = new Object();


    private ContentWidgetManager(@NonNull ContentConfig config) {
        // A null config falls back to an empty one and a missing map is created, so later lookups
        // and puts can use the map directly.
        if (config != null) {
            mContentConfig = config;
        } else {
            mContentConfig = new ContentConfig();
        }
        if (mContentConfig.getContentViewMap() == null) {
            mContentConfig.setContentViewMap(new ArrayMap<String, Class<? extends IContentView>>());
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ContentWidgetManager createWithConfig(@NonNull ContentConfig config) {
        return new ContentWidgetManager(config);
    }

    public static ContentWidgetManager createWithAssetsFile(@NonNull Context context,
                                                            @NonNull String fileName) throws ContentViewException {
        // Null or empty input fails with ContentViewException before any asset is read.
        if (context == null || TextUtils.isEmpty(fileName)) {
            throw new ContentViewException("context or fileName isEmpty");
        }

        try {
            byte[] bytes = AssetsFileHelper.readFromAssetsFile(context, fileName);
            String fileString = new String(bytes, "utf-8");
            ContentConfig config = new ContentConfig();
            // The file must be a JSON object with string fields component and page and an object
            // contentView mapping each type to a class name; a missing field makes getString or
            // getJSONObject throw JSONException, rethrown as ContentViewException. Example:
            // {"component":"c","page":"p","contentView":{"text":"a.b.TextView"}} yields the entry
            // text -> a.b.TextView.
            JSONObject fileObj = new JSONObject(fileString);
            config.setComponentId(fileObj.getString("component"));
            config.setPageId(fileObj.getString("page"));
            ArrayMap<String, Class<? extends IContentView>> contentViewMap = new ArrayMap<>();
            JSONObject contentViewObj = fileObj.getJSONObject("contentView");
            if (contentViewObj != null) {
                for (Iterator<String> it = contentViewObj.keys(); it.hasNext(); ) {
                    String key = it.next();
                    Class<?> clazz = Class.forName(contentViewObj.getString(key));
                    // Only interfaces declared directly on the class count, so a class that gets
                    // IContentView from a superclass or through another interface fails the check.
                    Class<?>[] classInterfaces = clazz.getInterfaces();
                    boolean isSuccess = false;
                    if (classInterfaces != null && classInterfaces.length > 0) {
                        for (Class<?> classInterface : classInterfaces) {
                            if (classInterface == IContentView.class) {
                                isSuccess = true;
                                contentViewMap.put(key, (Class<? extends IContentView>) clazz);
                                break;
                            }
                        }
                    }
                    // The first entry that fails aborts the whole load; no partly filled manager
                    // is returned.
                    if (!isSuccess) {
                        throw new ContentViewException("class is not implements IContentView");
                    }
                }
            }
            config.setContentViewMap(contentViewMap);
            return new ContentWidgetManager(config);
        } catch (UnsupportedEncodingException e) {
            throw new ContentViewException("file content convert to UTF8 UnsupportedEncodingException" + e.getMessage());
        } catch (ClassNotFoundException e) {
            throw new ContentViewException("ClassNotFoundException" + e.getMessage());
        } catch (JSONException e) {
            throw new ContentViewException("parse file JSONException:" + e.getMessage());
        }
    }

    /**
     * Ignores an empty type or a null class; an already registered type is overwritten with the
     * new class.
     */
    public void addContentView(@NonNull String type, @NonNull Class<? extends IContentView> clazz) {
        if (!TextUtils.isEmpty(type) && clazz != null) {
            synchronized (mLock) {
                mContentConfig.getContentViewMap().put(type, clazz);
            }
        }
    }

    public IContentView getContentView(Context context, String type) {
        return getContentView(context, type, null);
    }

    /**
     * Returns null, after logging, when the type is unknown or the class cannot be created, so
     * callers must check the result.
     */
    public IContentView getContentView(Context context, String type, Object payload) {
        IContentView iContentView = null;
        Class<? extends IContentView> clazz = null;
        synchronized (mLock) {
            // Only the lookup holds the lock; the constructor runs outside it and does not block
            // registrations.
            clazz = mContentConfig.getContentViewMap().get(type);
        }
        if (clazz != null) {
            try {
                // Resolves the class again by name, then needs a public constructor taking exactly
                // one Context, since getConstructor finds only public constructors.
                Class<?> clazz0 = Class.forName(clazz.getName());
                Constructor<?> constructor = clazz0.getConstructor(Context.class);
                iContentView = (IContentView) constructor.newInstance(context);
                // A null payload leaves the view unbound; runtime exceptions from
                // bindViewModelWithPayload propagate to the caller.
                if (payload != null) {
                    iContentView.bindViewModelWithPayload(payload);
                }
            } catch (InstantiationException e) {
                Logger.w(TAG, "InstantiationException: " + e.getMessage());
            } catch (IllegalAccessException e) {
                Logger.w(TAG, "IllegalAccessException: " + e.getMessage());
            } catch (ClassNotFoundException e) {
                Logger.w(TAG, "ClassNotFoundException: " + e.getMessage());
            } catch (NoSuchMethodException e) {
                Logger.w(TAG, "NoSuchMethodException: " + e.getMessage());
            } catch (InvocationTargetException e) {
                // Wraps an exception thrown inside the view's constructor; only the message is
                // logged.
                Logger.w(TAG, "InvocationTargetException: " + e.getMessage());
            }
        } else {
            Logger.w(TAG, "couldn't find in map contentType: " + type + ", Map:"
                    + mContentConfig.getContentViewMap().toString());
        }
        return iContentView;
    }

}
