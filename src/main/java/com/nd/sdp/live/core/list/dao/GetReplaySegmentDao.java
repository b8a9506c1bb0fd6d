package com.nd.sdp.live.core.list.dao;

import com.mars.smartbaseutils.net.MarsBaseDao;
import com.nd.sdp.live.core.base.ListEntity;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * A page of a replay's segments from the replay server: {replay host}/replays/{id}/segments?$offset=&$limit=.
 */
public class GetReplaySegmentDao extends MarsBaseDao<ListEntity<ReplaySegment>, Integer> {
    public static final int PAGE_SIZE = 20;
    private final String replayId;
    private int offset;

    public GetReplaySegmentDao(String replayId) {
        this.replayId = replayId;
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getReplayServerHost() + "/replays/" + replayId + "/segments?$offset=" + offset + "&$limit=" + PAGE_SIZE;
    }

    @Override
    protected ListEntity<ReplaySegment> doNet(Integer offset) throws DaoException {
        this.offset = offset;
        return get();
    }
}
