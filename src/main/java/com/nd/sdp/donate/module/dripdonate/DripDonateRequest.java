/*
 * Carries the confirm event name from a page URI into the activity's intent extras and back out.
 * build makes a Bundle only when the URI parameters contain confirmEvent and returns null
 * otherwise. getRequest reads that Bundle back and returns null when the key is missing or holds
 * some other type.
 */
package com.nd.sdp.donate.module.dripdonate;

import android.os.Bundle;

import com.nd.smartcan.appfactory.vm.PageUri;

import java.io.Serializable;
import java.util.Map;

public class DripDonateRequest implements Serializable
{
    private static final String BUNDLE_KEY = "DripDonateRequest";

    private static final String EVENT_KEY = "confirmEvent";

    private String event;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public static Bundle build(PageUri pageUri)
    {
        Bundle bundle = null;
        if (pageUri != null) {
            Map<String, String> params = pageUri.getParam();
            // A key that is present with a null value still yields a request, whose event is then
            // null.
            if (params != null && params.containsKey(EVENT_KEY)) {
                DripDonateRequest request = new DripDonateRequest();
                request.setEvent(params.get(EVENT_KEY));
                bundle = new Bundle();
                bundle.putSerializable(BUNDLE_KEY, request);
            }
        }
        return bundle;
    }

    public static DripDonateRequest getRequest(Bundle bundle)
    {
        DripDonateRequest request = null;
        if (bundle != null && bundle.containsKey(BUNDLE_KEY))
        {
            Serializable serializable = bundle.getSerializable(BUNDLE_KEY);
            // instanceof also rejects a null value stored under the key.
            if (serializable instanceof DripDonateRequest) {
                request = (DripDonateRequest) serializable;
            }
        }
        return request;
    }
}
