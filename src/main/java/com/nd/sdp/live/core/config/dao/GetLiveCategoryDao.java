package com.nd.sdp.live.core.config.dao;

import com.mars.smartbaseutils.net.MarsBaseDao;
import com.nd.sdp.live.core.config.dao.resp.LiveCategoryRspEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;

/**
 * The live categories, a page of them at a time: {host}/api/catalogs?$offset=&$limit=.
 */
public class GetLiveCategoryDao extends MarsBaseDao<LiveCategoryRspEntity, Integer> {
    public static final int PAGE_SIZE = 50;
    private int pageNum;

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/catalogs?$offset=" + pageNum * PAGE_SIZE + "&$limit=" + PAGE_SIZE;
    }

    @Override
    protected LiveCategoryRspEntity doNet(Integer pageNum) throws DaoException {
        this.pageNum = pageNum;
        return get();
    }

    public Observable<LiveCategoryRspEntity> get(int pageNum) {
        return getObservable(pageNum);
    }
}
