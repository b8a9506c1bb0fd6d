package com.nd.sdp.entiprise.activity.sdk.area.tree;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

/** GET areas/{id}/tree: an area with its children. */
public class GetAreaTree extends RestDao<Object> {
    /**
     * Fixed per instance, so a different area needs a new GetAreaTree.
     */
    private final long parent_id;

    public GetAreaTree(long parent_id) {
        this.parent_id = parent_id;
    }

    @Override
    protected String getResourceUri() {
        return ActSdkCfg.getInstance().getBaseUrl();
    }

    public AreaTreeNode get() throws DaoException {
        HashMap<String, Object> p = new HashMap<>();
        // The key must match ${parent_id} in the path below.
        p.put("parent_id", parent_id);
        return get(getResourceUri() + "areas/${parent_id}/tree", p, AreaTreeNode.class);
    }
}
