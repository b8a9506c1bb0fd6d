/*
 * Stand-in for the IM module's EventAspect, which is outside code: a usage-statistics event (name
 * and its label) sent as the social common library's statistics events are (utils.EventAspect).
 */
package com.nd.module_im.common.helper.aop;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.Collections;

public final class EventAspect {

    private EventAspect() {
    }

    public static void triggerEvent(String eventName, String eventParam) {
        utils.EventAspect.statisticsEvent(AppFactory.instance().getApplicationContext(), eventName,
                Collections.singletonMap("label", eventParam));
    }
}
