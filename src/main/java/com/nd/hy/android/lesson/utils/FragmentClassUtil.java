package com.nd.hy.android.lesson.utils;

import android.support.v4.app.Fragment;

import com.nd.hy.android.lesson.core.event.SdpEvents;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * The exercise course component's catalogue and knowledge tab fragments, asked of it through its
 * events as the study page asks the other components for their tabs; null when it doesn't answer.
 */
public final class FragmentClassUtil {

    private FragmentClassUtil() {
    }

    public static Class<Fragment> getExerciseKnowledgeFragmentClass() {
        return requestClass(SdpEvents.Name.EVENT_GET_EXERICSE_KNOWLEDGE_FRAGMENT_CLASS);
    }

    public static Class<Fragment> getExerciseCatalogFragmentClass() {
        return requestClass(SdpEvents.Name.EVENT_GET_EXERICSE_CATALOG_FRAGMENT_CLASS);
    }

    @SuppressWarnings("unchecked")
    private static Class<Fragment> requestClass(String event) {
        // Waits for the components to answer; only the first answer is read.
        MapScriptable[] results = AppFactory.instance().triggerEventSync(AppContextUtils.getContext(), event, null);
        if (results == null || results.length == 0 || results[0] == null) {
            return null;
        }
        Object clazz = results[0].get(SdpEvents.Key.CLASS_NAME);
        // Anything but a Class under the key gives null; that the class is a Fragment is not
        // checked.
        return clazz instanceof Class ? (Class<Fragment>) clazz : null;
    }
}
