package com.nd.android.rewardcentersdk.helper;

import com.nd.android.rewardcentersdk.bean.PrivilegeItem;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the reward-centre SDK's PrivilegeServiceHelper (outside code): the user's
 * privileges per function. The stand-in holds none unless a caller sets them.
 */
public final class PrivilegeServiceHelper {

    private static final PrivilegeServiceHelper INSTANCE = new PrivilegeServiceHelper();
    private List<PrivilegeItem> privileges = new ArrayList<>();

    public static PrivilegeServiceHelper getInstance() {
        return INSTANCE;
    }

    public List<PrivilegeItem> getPrivileges(String functionId, boolean forceUpdate) throws DaoException {
        List<PrivilegeItem> out = new ArrayList<>();
        for (PrivilegeItem p : privileges) {
            if (functionId == null || functionId.equals(p.getFunctionId())) {
                out.add(p);
            }
        }
        return out;
    }

    public void setPrivileges(List<PrivilegeItem> items) {
        privileges = items == null ? new ArrayList<PrivilegeItem>() : items;
    }
}
