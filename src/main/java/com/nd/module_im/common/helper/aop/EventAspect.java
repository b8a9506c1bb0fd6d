package com.nd.module_im.common.helper.aop;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.Collections;

public final class EventAspect {

    private EventAspect() {
    }

    public static void triggerEvent(String eventName, String eventParam) {
        // The parameter goes as the single "label" entry of the statistics event, with the app's
        // context.
        utils.EventAspect.statisticsEvent(AppFactory.instance().getApplicationContext(), eventName,
                Collections.singletonMap("label", eventParam));
    }
}
