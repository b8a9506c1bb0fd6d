package com.nd.smartcan.appfactory.script.hotfix;

import android.content.Context;
import android.util.Log;

import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hot-update helpers for light app pages.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Page lifecycle hooks for hot updates. Pages report create/destroy so it is known which
     * components are on screen, and on every resume a page is moved to a newer copy of its
     * component if one was installed since the page loaded.
     */
    public static final class LightUpdateHelper {

        private static final String TAG = "LightUpdateHelper";
        /** Open pages per component ("type:id"). */
        private static final Map<String, Integer> sOpenPages = new HashMap<>();
        /** Content base (see Path.getContentBase) each page's current bundle was taken from. */
        private static final Map<ILightAppUpdate, String> sLoadedBase = new WeakHashMap<>();

        private LightUpdateHelper() {
        }

        private static String key(String componentId, int type) {
            return type + ":" + componentId;
        }

        public static synchronized void onCreate(String componentId, int type) {
            String key = key(componentId, type);
            Integer count = sOpenPages.get(key);
            sOpenPages.put(key, count == null ? 1 : count + 1);
        }

        public static synchronized void onDestroy(String componentId, int type) {
            String key = key(componentId, type);
            Integer count = sOpenPages.get(key);
            // The last destroy, or a destroy without a matching create, removes the key.
            if (count == null || count <= 1) {
                sOpenPages.remove(key);
            } else {
                sOpenPages.put(key, count - 1);
            }
        }

        /**
         * Reloads the page from the component's current copy when that is no longer the copy the
         * page's bundle came from. The first resume of a page only records where it was loaded
         * from.
         */
        public static void onResume(ILightAppUpdate page, Context context, String componentId, int type) {
            if (page == null || context == null || componentId == null) {
                return;
            }
            // Resolves the component from disk again on every resume, so an update installed while
            // the page was paused is seen. An undeclared component gives null, then base is null
            // and nothing happens.
            LightComponent component = LightAppFactory.getInstance().refresh(componentId, type);
            String base = Path.getContentBase(context, component);
            if (base == null) {
                return;
            }
            String loadedBase;
            synchronized (LightUpdateHelper.class) {
                loadedBase = sLoadedBase.get(page);
                // On the first resume, or when the copy has not changed, only the base is
                // recorded.
                if (loadedBase == null || loadedBase.equals(base)) {
                    sLoadedBase.put(page, base);
                    return;
                }
            }
            // Falls back to the requested bundle while nothing has finished loading.
            String current = page.getCurrentLightUrl();
            if (current == null) {
                current = page.getWantLoadLightUrl();
            }
            // Only a URL under the old base can be mapped onto the new copy.
            if (current == null || !current.startsWith(loadedBase)) {
                return;
            }
            // Example: old base .../a.b/100/main, current .../a.b/100/main/index.js and new base
            // .../a.b/200/main give .../a.b/200/main/index.js.
            String updated = base + current.substring(loadedBase.length());
            // If the new copy lacks the file, the old base stays recorded, so the next resume
            // tries again.
            if (Path.exists(context, updated)) {
                Log.i(TAG, "reloading " + componentId + " from " + updated);
                synchronized (LightUpdateHelper.class) {
                    sLoadedBase.put(page, base);
                }
                page.reload(updated);
            } else {
                Log.w(TAG, "updated copy of " + componentId + " has no " + updated);
            }
        }
    }
}
