// Stand-in for the setting module's BadgeManager (outside code): the badges of the setting pages
// (the cloud-space entry). They are kept in memory; nothing is shown until a badge is set.
package com.nd.setting.event;

import com.nd.smartcan.appfactory.component.BadgetStatus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BadgeManager {
    private static final Map<String, BadgetStatus> BADGES = new ConcurrentHashMap<String, BadgetStatus>();

    private BadgeManager() {
    }

    public static void setBadget(String modelId, BadgetStatus status) {
        if (modelId != null && status != null) {
            BADGES.put(modelId, status);
        }
    }

    /** The badge of the page, or a hidden badge. */
    public static BadgetStatus queryBadget(String modelId) {
        BadgetStatus status = modelId == null ? null : BADGES.get(modelId);
        if (status == null) {
            status = new BadgetStatus();
            status.setIsVisible(false);
        }
        return status;
    }
}
