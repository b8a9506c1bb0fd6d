package com.nd.sdp.live.core.list.dao;

import com.mars.smartbaseutils.net.MarsBaseDao;
import com.nd.sdp.live.core.base.ListEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * A page of broadcasts of one category (-1: all): {host}/api/broadcasts?catalog_id=&$offset=&$limit=.
 */
public class GetBroadcastListDao extends MarsBaseDao<ListEntity<VideoLiveBroadcast>, Integer> {
    public static final int PAGE_SIZE = 20;
    private final int categoryId;
    private int offset;

    public GetBroadcastListDao(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts?"
                + (categoryId == -1 ? "" : "catalog_id=" + categoryId + "&")
                + "$offset=" + offset + "&$limit=" + PAGE_SIZE;
    }

    @Override
    protected ListEntity<VideoLiveBroadcast> doNet(Integer offset) throws DaoException {
        this.offset = offset;
        return get();
    }
}
