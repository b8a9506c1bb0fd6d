/*
 * Holds what PayHandler sends out: the charge, a JSON text that PayHandler parses into a map under
 * pay_params, and the component id it sends as source_component_id.
 */
package com.nd.sdp.donate.module.payment.pay.entity;

import com.nd.sdp.imapp.fix.Hack;

public class PayRequest {
    private String componentId;
    private String charge;

    public PayRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }
}
