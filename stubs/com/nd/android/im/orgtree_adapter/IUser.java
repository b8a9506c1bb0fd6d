/*
 * Stand-in for the org-tree adapter SDK's IUser, which is outside code: one user of the
 * organisation tree as the IM screens see it.
 */
package com.nd.android.im.orgtree_adapter;

import java.util.List;
import java.util.Map;

public interface IUser {

    long getUid();

    String getNickNameShort();

    /** The user's work code inside the organisation, may be empty. */
    String getOrgCode();

    /** Extra org fields (for example "org_full_name"); may be null. */
    Map<String, Object> getExInfo();

    /** The org nodes (departments) the user belongs to; may be null. */
    List<?> getNodeItems();
}
