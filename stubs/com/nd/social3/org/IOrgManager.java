// Stand-in for the social3 org SDK's IOrgManager (outside code): looks users and org nodes up in
// the organisation directory.
package com.nd.social3.org;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public interface IOrgManager {
    UserInfo getUserInfo(long uid) throws OrgException, DaoException;

    UserInfo getUserInfo(long orgId, long uid) throws OrgException, DaoException;

    List<UserInfo> getUserInfos(List<Long> uids) throws OrgException, DaoException;

    /** The org node with this id, or null when the directory knows none. */
    NodeInfo getNode(long nodeId) throws OrgException, DaoException;
}
