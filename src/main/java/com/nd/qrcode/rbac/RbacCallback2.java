/*
 * Hooks that RbacGuard.runIfAllowed calls before and after its permission check.
 */
package com.nd.qrcode.rbac;

public interface RbacCallback2 {

    void before();

    void onError();

    void onNext();

}
