package com.nd.sdp.cq.commonres.org;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * A user's organisation as the UC service gives it (blocking calls, for worker threads).
 */
public class OrgHelper {

    /** The organisation's name; "" when the user has none. */
    public static String getOrgName(long uid) throws DaoException {
        Organization organization = getOrganization(uid);
        // A missing organisation and a missing name both give "".
        return organization == null || organization.getOrgName() == null ? "" : organization.getOrgName();
    }

    /** The organisation's id; 0 when the user has none. */
    public static long getOrgId(long uid) throws DaoException {
        Organization organization = getOrganization(uid);
        return organization == null ? 0 : organization.getOrgId();
    }

    private static Organization getOrganization(long uid) throws DaoException {
        // A blocking UC lookup; its DaoException is passed on to the caller.
        return UCManager.getInstance().getUserById(uid, null).getOrganization();
    }
}
