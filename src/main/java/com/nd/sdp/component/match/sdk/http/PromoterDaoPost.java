/*
 * Posts a paged promoter query to the match service and maps the reply to a Promoter. The
 * constructor clamps its arguments once into final fields. The offset and limit are passed to the
 * post as a parameter map whose keys match the URI template's placeholders. The optional uid list
 * is wrapped in the request body.
 */
package com.nd.sdp.component.match.sdk.http;

import android.support.annotation.Nullable;
import android.support.annotation.Size;

import com.nd.sdp.component.match.sdk.Match;
import com.nd.sdp.component.match.sdk.model.Promoter;
import com.nd.sdp.component.match.sdk.model.PromoterDaoPostParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 获取Promoter对象
 */
public class PromoterDaoPost extends RestDao<PromoterDaoPostParam> {
    /**
     * 每页最小数量
     */
    public static final int MIN_PAGE_SIZE = 1;

    /**
     * 每页最大数量，超出范围时使用该值
     */
    public static final int MAX_PAGE_SIZE = 18;

    private final static String GET_PROMOTER = "/promoter?$offset=${offset}&$limit=${limit}";

    private final int mOffset;
    private final int mLimit;
    private final ArrayList<Long> mUids;

    public PromoterDaoPost(@Size(min = 0) int offset, @Size(max = MAX_PAGE_SIZE, min = MIN_PAGE_SIZE) int limit,
            @Nullable ArrayList<Long> uids) {
        // Negative offsets become 0.
        if (offset < 0) {
            mOffset = 0;
        } else {
            mOffset = offset;
        }

        // An out-of-range limit falls back to the maximum rather than the nearest bound: both 0
        // and 25 become 18.
        if (limit < MIN_PAGE_SIZE || limit > MAX_PAGE_SIZE) {
            mLimit = MAX_PAGE_SIZE;
        } else {
            mLimit = limit;
        }

        // Kept by reference and may be null.
        mUids = uids;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * post
     *
     * @return Promoter 对象
     * @throws DaoException
     */
    public Promoter post() throws DaoException {
        // A new body is built from the stored uids on each call.
        PromoterDaoPostParam params = new PromoterDaoPostParam(mUids);
        Map<String, Object> map = new ConcurrentHashMap<>();
        map.put("offset", mOffset);
        map.put("limit", mLimit);

        return post(params, map, Promoter.class);
    }

    @Override
    protected String getResourceUri() {
        return Match.instance.getHost() + GET_PROMOTER;
    }
}
