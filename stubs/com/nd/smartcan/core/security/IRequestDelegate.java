// Stand-in for the SmartCan core's IRequestDelegate (outside code): the request that sign-in's MAC
// content is made for.
package com.nd.smartcan.core.security;

public interface IRequestDelegate {
    void setRequestHead(String key, String value);

    int getMethod();

    String getHost();

    String getURI();
}
