package com.nd.android.cmtirt.utils;

/**
 * Stand-in for the comment/interaction SDK's VirtualOrgHelper, which is outside code: appends the
 * virtual organisation / node query arguments to a request URL when they are known (values of 0 or
 * less mean "not set" and add nothing).
 */
public final class VirtualOrgHelper {

    private VirtualOrgHelper() {
    }

    public static String addVirtualOrg(StringBuilder url, long vorgId, long nodeId) {
        if (url == null) {
            return null;
        }
        if (vorgId > 0) {
            url.append(url.indexOf("?") < 0 ? "?" : "&").append("vorg_id=").append(vorgId);
        }
        if (nodeId > 0) {
            url.append(url.indexOf("?") < 0 ? "?" : "&").append("node_id=").append(nodeId);
        }
        return url.toString();
    }
}
