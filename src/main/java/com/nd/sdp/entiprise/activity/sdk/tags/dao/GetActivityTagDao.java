package com.nd.sdp.entiprise.activity.sdk.tags.dao;

import com.nd.sdp.entiprise.activity.sdk.base.ActPagedDao;
import com.nd.sdp.entiprise.activity.sdk.tags.model.GetActivityTagResult;

/** GET tags: the activity tags, a page at a time. */
public class GetActivityTagDao extends ActPagedDao<GetActivityTagResult> {

    public GetActivityTagDao(boolean count, int offset, int limit) {
        // Paging and the URL come from ActPagedDao; only the resource name and result type are set
        // here.
        super("tags", GetActivityTagResult.class, count, offset, limit);
    }
}
