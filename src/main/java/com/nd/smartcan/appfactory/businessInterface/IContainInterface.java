package com.nd.smartcan.appfactory.businessInterface;

/**
 * The main page's container: it holds pages as tabs, and a page that is one of its tabs opens by
 * switching to that tab.
 */
public interface IContainInterface {

    /**
     * True when the address is one of this container's tabs.
     */
    boolean hasTabPage(String pageUrl);

    void goTabPage(String pageUrl);
}
