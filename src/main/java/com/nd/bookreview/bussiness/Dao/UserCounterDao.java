/*
 * Fetches a user's counter from the comment-interaction REST service via RestDao's get.
 * getUserCounter builds the URL from the base in getResourceUri, then adds the path segments, the
 * scope query parameters and an optional field selection. Virtual-org parameters are added before
 * the request, and a DaoException from the request reaches the caller.
 */
package com.nd.bookreview.bussiness.Dao;

import android.text.TextUtils;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.bean.counter.CmtIrtUserCounter;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * @describe:用户计数器 相关接口
 */
public class UserCounterDao extends RestDao<CmtIrtUserCounter>{

    @Override
    protected String getResourceUri() {
        return CmtIrtConfigManager.INSTANCE.getCmtIrtUrl() + "counters/user/";
    }

    /**
     * 获得用户计数器
     * @param bizType 业务类型
     * @param uidType 用户ID类型
     * @param uid  string 用户ID
     * @param scopeType 范围类型
     * @param scopeId 范围ID
     * @param field 需要返回的字段，可为空
     * @return CmtIrtUserCounter 用户计数器
     * @throws DaoException
     */
    public CmtIrtUserCounter getUserCounter(String bizType, String uidType,  String uid , int scopeType, int scopeId, String field) throws DaoException {

        // For bizType b, uidType u, uid 7, scopeType 1, scopeId 2 and an empty field, the URL
        // becomes base + /b/u/7?scope_type=1&scope_id=2; the segments are appended without
        // encoding.
        StringBuilder url = new StringBuilder(getResourceUri());

        url.append("/").append(bizType)
                .append("/").append(uidType)
                .append("/").append(uid);

        url.append("?");
        url.append("scope_type").append("=").append(scopeType)
                .append("&").append("scope_id").append("=").append(scopeId);

        // The $select parameter is added only when field is non-null and non-empty.
        if (!TextUtils.isEmpty(field)) {
            url.append("&").append("$select").append("=").append(field);
        }

        // The string returned by addVirtualOrg, not the builder, is the URL actually requested.
        String strUrl = VirtualOrgHelper.addVirtualOrg(url, -1L, -1L);

        CmtIrtUserCounter retBean = get(strUrl, null, CmtIrtUserCounter.class);

        return retBean;
    }

}
