/*
 * Stand-in for the app-factory core's RouteBean (outside code): one entry of the routes config, the
 * address that a page address is sent on to.
 */
package com.nd.smartcan.appfactory.vm;

public class RouteBean {

    private final String mFrom;
    private final String mTo;

    public RouteBean(String from, String to) {
        mFrom = from;
        mTo = to;
    }

    public String getTo() {
        return mTo;
    }
}
