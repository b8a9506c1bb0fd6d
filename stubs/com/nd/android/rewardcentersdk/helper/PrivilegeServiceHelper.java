package com.nd.android.rewardcentersdk.helper;

import com.nd.android.rewardcentersdk.bean.PrivilegeItem;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the reward-centre SDK's PrivilegeServiceHelper (outside code): the user's
 * privileges per function. The stand-in knows of none.
 */
public final class PrivilegeServiceHelper {

    private static final PrivilegeServiceHelper INSTANCE = new PrivilegeServiceHelper();

    public static PrivilegeServiceHelper getInstance() {
        return INSTANCE;
    }

    public List<PrivilegeItem> getPrivileges(String functionId, boolean forceUpdate) throws DaoException {
        return new ArrayList<>();
    }
}
