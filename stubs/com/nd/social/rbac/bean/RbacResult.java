// Stand-in for the social RBAC library's RbacResult (outside code): the permission codes
// ("resources") a user holds in one component, with a result code telling whether permission
// control is switched on for it.
package com.nd.social.rbac.bean;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class RbacResult {
    /** Permission control is on; the resources are authoritative. */
    public static final int CODE_ENABLED = 1;
    /** Permission control is off for the component. */
    public static final int CODE_DISABLED = 0;

    private int resultCode = CODE_DISABLED;
    private Set<String> resultResources;

    public RbacResult() {
    }

    public RbacResult(int resultCode, Set<String> resultResources) {
        this.resultCode = resultCode;
        this.resultResources = resultResources == null ? null
                : Collections.unmodifiableSet(new HashSet<String>(resultResources));
    }

    public static boolean isEnable(int resultCode) {
        return resultCode == CODE_ENABLED;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Set<String> getResultResources() {
        return resultResources;
    }
}
