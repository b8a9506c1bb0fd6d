/*
 * Reads the promoter retry state with a GET on the match service's /promoter/retry resource. The
 * reply is mapped to PromoterRetryDaoResult, whose availability flag MatchOperatorImpl returns.
 */
package com.nd.sdp.component.match.sdk.http;

import com.nd.sdp.component.match.sdk.Match;
import com.nd.sdp.component.match.sdk.model.PromoterRetryDaoResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 获取Promoter的重试数据
 */
public class PromoterRetryDao extends RestDao<PromoterRetryDaoResult> {

    private static final String GET_PROMOTER_RETRY = "/promoter/retry";

    public PromoterRetryDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * get
     *
     * @return Promoter的重试数据
     * @throws DaoException
     */
    public PromoterRetryDaoResult get() throws DaoException {
        // The map is empty because the retry URI has no placeholders.
        Map<String, Object> map = new ConcurrentHashMap<>();
        return super.get(getResourceUri(), map, PromoterRetryDaoResult.class);
    }

    @Override
    protected String getResourceUri() {
        return Match.instance.getHost() + GET_PROMOTER_RETRY;
    }
}
