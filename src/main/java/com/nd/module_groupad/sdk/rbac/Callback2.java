/*
 * Callback with one hook for a ready outcome and one for a failed outcome.
 */
package com.nd.module_groupad.sdk.rbac;

public interface Callback2 {

    void onReady();

    void onFailed();

}
