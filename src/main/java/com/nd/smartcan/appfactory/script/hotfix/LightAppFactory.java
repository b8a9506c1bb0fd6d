package com.nd.smartcan.appfactory.script.hotfix;

import android.content.Context;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.generate.G_app_components;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponentList;
import com.nd.smartcan.appfactory.utils.ConfigUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Knows the app's light components and where the files of each are taken from.
 * <p>
 * The components are those of the app's component list (G_app_components) that have a
 * "react-android" or "local-h5" section. Each is taken from
 * <ol>
 * <li>its SDCARD developer folder, if that exists and the build is not a release build;</li>
 * <li>else the newest installed DATA version (a folder named by build time, not older than the
 * built-in one);</li>
 * <li>else the built-in ASSET copy.</li>
 * </ol>
 * Locations are worked out on first use and again on {@link #refresh}.
 */
public final class LightAppFactory {

    private static final String TAG = "LightAppFactory";
    private static final String KEY_REACT = "react-android";
    private static final String KEY_LOCAL_H5 = "local-h5";
    private static final LightAppFactory INSTANCE = new LightAppFactory();

    /** Declared components (location ASSET, declared build time); read once. */
    private List<LightComponent> mDeclared;
    /**
     * refresh() replaces the whole list; refresh(id, type) changes one entry in place.
     */
    private LightComponentList mList;
    /** False when mList was worked out without a context (all ASSET); then it is redone. */
    private boolean mListResolved;

    private LightAppFactory() {
    }

    public static LightAppFactory getInstance() {
        return INSTANCE;
    }

    /** Current components with resolved locations; empty (never null) when nothing is known. */
    public synchronized LightComponentList getLightComponentList() {
        // A list built without a context is rebuilt on every call until a context is available.
        if (mList == null || !mListResolved) {
            refresh();
        }
        return mList;
    }

    /** Works the locations out again, e.g. after an update was installed. */
    public synchronized void refresh() {
        Context context = getContext();
        mList = resolveAll(context);
        // Only a list built with a context counts as resolved.
        mListResolved = context != null;
    }

    /**
     * Works out the location of one component again.
     *
     * @return the component as now resolved, or null when it is not declared
     */
    public synchronized LightComponent refresh(String componentId, int type) {
        LightComponentList list = getLightComponentList();
        Context context = getContext();
        // getLightComponentList above has filled mDeclared, so it is non-null here. A null
        // componentId matches nothing.
        for (LightComponent declared : mDeclared) {
            if (declared.getType() == type && declared.getId().equals(componentId)) {
                LightComponent resolved = resolve(context, declared, context != null && !ConfigUtils.isRelease(context));
                // Changes the shared list in place, so later readers of getLightComponentList see
                // the new location.
                list.put(resolved);
                return resolved;
            }
        }
        return null;
    }

    private LightComponentList resolveAll(Context context) {
        LightComponentList list =
                new LightComponentList();
        // The declarations are read once per process; refresh works the locations out again but
        // never re-reads them.
        if (mDeclared == null) {
            mDeclared = readDeclared();
        }
        boolean allowSdcard = context != null && !ConfigUtils.isRelease(context);
        for (LightComponent declared : mDeclared) {
            list.put(resolve(context, declared, allowSdcard));
        }
        return list;
    }

    private static LightComponent resolve(Context context, LightComponent declared, boolean allowSdcard) {
        // Works on a copy so the declared entry keeps ASSET and its declared build time for later
        // resolves.
        LightComponent c = declared.copy();
        if (context == null) {
            // Without a context nothing on disk can be checked, so the built-in ASSET copy is
            // used.
            return c;
        }
        if (allowSdcard) {
            String dev = Path.getPath(context, c.getId(), c.getType(), LightComponent.Location.SDCARD, 0);
            // Only a folder counts; a plain file with that name is ignored.
            if (dev != null && new File(dev).isDirectory()) {
                c.setLocation(LightComponent.Location.SDCARD);
                return c;
            }
        }
        File[] versions = Path.getDataVersionsDir(context, c.getId(), c.getType()).listFiles();
        long newest = -1;
        if (versions != null) {
            for (File version : versions) {
                if (!version.isDirectory()) {
                    continue;
                }
                try {
                    long time = Long.parseLong(version.getName());
                    // Versions older than the built-in build time are skipped. Example: declared
                    // 200 and folders 100, 250 and 300 give 300; with only folder 100 the
                    // component stays ASSET.
                    if (time >= declared.getCreateTime() && time > newest) {
                        newest = time;
                    }
                } catch (NumberFormatException ignored) {
                    // not a version folder
                }
            }
        }
        // newest stays -1 unless a folder qualified. A folder named 0 qualifies when the declared
        // time is 0.
        if (newest >= 0) {
            c.setLocation(LightComponent.Location.DATA);
            c.setCreateTime(newest);
        }
        return c;
    }

    @SuppressWarnings("unchecked")
    private static List<LightComponent> readDeclared() {
        List<LightComponent> result = new ArrayList<>();
        for (Object item : new G_app_components().createList()) {
            if (!(item instanceof Map)) {
                continue;
            }
            Map<String, Object> entry = (Map<String, Object>) item;
            Object component = entry.get("component");
            if (!(component instanceof Map)) {
                continue;
            }
            Object name = ((Map<String, Object>) component).get("name");
            Object namespace = ((Map<String, Object>) component).get("namespace");
            if (name == null || namespace == null) {
                continue;
            }
            // Example: namespace "com.x" and name "y" give id "com.x.y".
            String id = namespace + "." + name;
            // One entry may have both sections and then yields two components with the same id but
            // different types.
            addIfDeclared(result, id, LightComponent.TYPE_REACT, entry.get(KEY_REACT));
            addIfDeclared(result, id, LightComponent.TYPE_LOCAL_H5, entry.get(KEY_LOCAL_H5));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static void addIfDeclared(List<LightComponent> out, String id, int type, Object section) {
        if (!(section instanceof Map)) {
            return;
        }
        Map<String, Object> map = (Map<String, Object>) section;
        // A missing or unparsable build_time leaves 0, so any numbered DATA folder qualifies.
        long buildTime = 0;
        Object time = map.get("build_time");
        if (time instanceof Number) {
            // A fractional number loses its fraction here.
            buildTime = ((Number) time).longValue();
        } else if (time != null) {
            try {
                buildTime = Long.parseLong(time.toString());
            } catch (NumberFormatException e) {
                Log.w(TAG, "bad build_time of " + id + ": " + time);
            }
        }
        LightComponent c = new LightComponent(id, type, buildTime);
        Object version = map.get("version");
        c.setVersion(version == null ? null : version.toString());
        Object host = map.get("host");
        c.setHost(host == null ? null : host.toString());
        out.add(c);
    }

    private static Context getContext() {
        try {
            // Any RuntimeException along this chain is treated as having no context.
            return AppFactory.instance().getIApfApplication().getApplicationContext();
        } catch (RuntimeException e) {
            Log.w(TAG, "application context not available: " + e);
            return null;
        }
    }
}
