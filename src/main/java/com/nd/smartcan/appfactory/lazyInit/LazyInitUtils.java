package com.nd.smartcan.appfactory.lazyInit;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.LazyComponentBase;

import java.util.List;

/**
 * Finds the components that start when first asked for, and starts them.
 */
public final class LazyInitUtils {

    private LazyInitUtils() {
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Whether the components config names comId with a lazy class that the build holds. */
    public static boolean isComponentExists(String comId) {
        List<ComponentEntry> entries = AppFactory.instance().getComponentEntries();
        // A null id, or a missing or empty entry list, means no lazy component is known.
        if (comId == null || isListEmpty(entries)) {
            return false;
        }
        for (ComponentEntry entry : entries) {
            // Only entries flagged lazy count; a non-lazy entry with the same id is passed over.
            if (entry.mLazy && comId.equals(entry.getComponentId())) {
                return true;
            }
        }
        return false;
    }

    public static LazyComponentBase initLazyComponentBase(String comId) {
        return LazyInitComponentBuilder.initComponent(comId);
    }

    public static LazyComponentBase startComponentInit(String comId) {
        // Returns null for an id that is not a declared lazy component, and then the builder is
        // not called.
        return isComponentExists(comId) ? initLazyComponentBase(comId) : null;
    }
}
