// Stand-in for the setting module's BadgeManager (outside code): the badges of the setting pages
// (the cloud-space entry). The first commit never gives it a badge (its one caller is
// SettingComponent.queryBadget, and nothing sets one), so every page's badge is hidden.
package com.nd.setting.event;

import com.nd.smartcan.appfactory.component.BadgetStatus;

public final class BadgeManager {

    private BadgeManager() {
    }

    /** A hidden badge. */
    public static BadgetStatus queryBadget(String modelId) {
        BadgetStatus status = new BadgetStatus();
        status.setIsVisible(false);
        return status;
    }
}
