package com.nd.sdp.entiprise.activity.sdk.type.dao;

import com.nd.sdp.entiprise.activity.sdk.base.ActPagedDao;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;

/** GET types: the activity types, a page at a time. */
public class GetActivityTypeDao extends ActPagedDao<GetActivityTypeResult> {

    public GetActivityTypeDao(boolean count, int offset, int limit) {
        // Same as the tags DAO, with the "types" resource.
        super("types", GetActivityTypeResult.class, count, offset, limit);
    }
}
