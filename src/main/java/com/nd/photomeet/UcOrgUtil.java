/*
 * Static helpers over the account client and organization services: the current uid and avatar URL
 * come from UCManager, and user records come from the Org manager.
 */
package com.nd.photomeet;

import com.nd.ent.EntStringUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.List;

public class UcOrgUtil {

    public static long getUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    public static String getAvatarWithUid(long dentryId, String aid, int aEnumSize) {
        return UCManager.getInstance().getAvatarWithUid(dentryId, aid, aEnumSize);
    }

    /**
     * Joins node names with commas and drops the trailing one, so nodes "A" and "B" give "A,B"; a
     * null or empty list gives "".
     */
    public static String getUserNodeItemNames(UserInfo mUserInfo) {
        List<? extends NodeItem> nodeItems = mUserInfo.getNodeItems();
        if (nodeItems == null || nodeItems.isEmpty()) {
            return "";
        }

        StringBuilder names = new StringBuilder();
        for (NodeItem nodeItem : nodeItems) {
            names.append(nodeItem.getNodeName()).append(",");
        }

        String str = names.toString();
        if (EntStringUtil.isEmpty(str)) {
            return "";
        } else {
            return names.substring(0, names.length() - 1);
        }
    }

    /**
     * Returns "" when no user record is found; OrgException and DaoException propagate to the
     * caller.
     */
    public static String getUserInfoRealName(long uid) throws OrgException, DaoException {
        UserInfo userInfo = getUserInfo(uid);
        String realName = "";
        if (userInfo != null) {
            realName = userInfo.getRealName();
        }
        return realName;
    }

    public static UserInfo getUserInfo(long uid) throws OrgException, DaoException {
        return Org.getIOrgManager().getUserInfo(0L, uid);
    }
}
