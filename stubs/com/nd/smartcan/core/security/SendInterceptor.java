/*
 * Stand-in for the smartcan core's SendInterceptor (outside code).
 */
package com.nd.smartcan.core.security;

public interface SendInterceptor {
    /** True when sending is intercepted (handled by the implementer). */
    boolean intercept();
}
