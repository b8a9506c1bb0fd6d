/*
 * EventBus message that carries the raw result map; PayHandler.onEventMainThread reads it and
 * ignores it unless its source_component_id matches the donate component.
 */
package com.nd.sdp.donate.module.payment.pay.entity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class PayResultEvent {
    private MapScriptable param;

    public PayResultEvent(MapScriptable param) {
        this.param = param;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MapScriptable getParam() {
        return param;
    }

    public void setParam(MapScriptable param) {
        this.param = param;
    }
}
