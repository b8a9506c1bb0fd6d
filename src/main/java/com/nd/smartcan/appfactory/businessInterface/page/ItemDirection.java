package com.nd.smartcan.appfactory.businessInterface.page;

/**
 * The edge of a container page along which its items' bar lies.
 */
public enum ItemDirection {
    /**
     * The bottom edge is the only one there is.
     */
    BOTTOM
}
