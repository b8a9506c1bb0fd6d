/*
 * Fetches relation tags from the tag endpoint, optionally narrowed by a $filter query, and returns
 * them as a RelationTagBean.
 */
package com.nd.sdp.relationsdk.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.relationsdk.RelationApiConfig;
import com.nd.sdp.relationsdk.RelationSdkManager;
import com.nd.sdp.relationsdk.bean.RelationTagBean;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class RelationTagDao extends RestDao<RelationTagBean> {

    public static final String FILTER = "$filter";

    public RelationTagDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return RelationSdkManager.INSTANCE.getServerUrl();
    }

    public RelationTagBean getRelationTags(String filter) throws DaoException {
        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append(RelationApiConfig.RELATION_TAG);
        // A null or empty filter sends the bare tag path; otherwise the filter is percent-encoded,
        // so a b becomes ?$filter=a%20b.
        if (!TextUtils.isEmpty(filter)) {
            builder.append("?").append(FILTER).append("=").append(Uri.encode(filter));
        }
        String url = builder.toString();
        // Passes no params map, because the query is already complete in the URL.
        return get(url, null, RelationTagBean.class);
    }
}
