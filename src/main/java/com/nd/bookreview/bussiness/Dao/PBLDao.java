/*
 * Requests the praise ranking for one book review from a server whose base URL is read under the
 * key pbl_url. The request path carries ${appname} and ${recommend_id} placeholders, and their
 * values go in the map passed to the inherited get.
 */
package com.nd.bookreview.bussiness.Dao;

import com.nd.bookreview.bussiness.bean.PBLRank;
import com.nd.bookreview.utils.common.BookInitDelayUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class PBLDao extends RestDao<Object> {

    /**
     * 获取待调用的url
     *
     * @return URL
     */

    @Override
    protected String getResourceUri() {
        return BookInitDelayUtil.getServerUrl("pbl_url");
    }

    /**
     * 获取某条书评的点赞排名
     */

    public PBLRank getPBLRank(String recommend_id) throws DaoException {
        StringBuilder url = new StringBuilder(getResourceUri());
        Map<String, Object> map = new HashMap<>();
        map.put("recommend_id", recommend_id);
        // appname is the org_id from the current user's org info, so this chain needs a current
        // user whose org info is present.
        map.put("appname", UCManager.getInstance().getCurrentUser().getUser().getOrgExInfo().get("org_id"));
        // Paging is fixed at start=1 and size=3. The recommend_id in the query is filled from the
        // map rather than appended directly.
        url.append("/v0.1/${appname}/rankdata/bookReviewPraiseRank").append("?start=1&size=3&recommend_id=${recommend_id}");
        return this.get(url.toString(), map, PBLRank.class);
    }
}
