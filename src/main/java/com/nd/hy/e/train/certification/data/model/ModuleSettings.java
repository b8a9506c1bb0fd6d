package com.nd.hy.e.train.certification.data.model;

import java.util.List;

/**
 * The project's module switches (collection, share, classmate ...), each open or closed.
 */
public class ModuleSettings {

    private List<ModuleSetting> items;

    /** Whether the first switch of the type is open; false when the project names none. */
    public boolean isTypeStatusOpen(String type) {
        if (items != null) {
            for (ModuleSetting item : items) {
                // The first item of the type decides, and later duplicates are never read. type
                // must not be null, as equals is called on it.
                if (item != null && type.equals(item.type)) {
                    // Only status 1 counts as open; any other value is closed.
                    return item.status == 1;
                }
            }
        }
        return false;
    }

    public static class ModuleSetting {

        private String type;
        private int status;
    }
}
