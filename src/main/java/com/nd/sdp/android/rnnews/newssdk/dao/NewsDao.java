/*
 * Searches news over REST. queryNews turns the keyword, the optional object type and the paging
 * values into query parameters. It appends them to the resource URI plus "/search", and the
 * inherited RestDao get call parses the reply into a SearchResultDetail.
 */
package com.nd.sdp.android.rnnews.newssdk.dao;

import android.text.TextUtils;

import com.nd.sdp.android.rnnews.newssdk.bean.SearchResultDetail;
import com.nd.sdp.android.rnnews.newssdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 新闻dao类
 */
public class NewsDao extends RestDao<SearchResultDetail> {

    public NewsDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${trade_baseURL}news";
    }

    /**
     * 查询新闻
     *
     * @param keyWord 搜索关键字
     * @param offset  当前位置
     * @param size    每页大小
     * @return 查询新闻列表
     */
    public SearchResultDetail queryNews(String keyWord, String objectType, long offset, int size) throws DaoException {
        // For keyword "ai", no object type, offset 20 and size 10, the map holds keyword=ai,
        // $count=true, $limit=10 and $offset=20; objecttype is added only when it is non-empty.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyWord);
        if (!TextUtils.isEmpty(objectType)) {
            params.put("objecttype", objectType);
        }
        params.put("$count", "true");
        params.put("$limit", String.valueOf(size));
        params.put("$offset", String.valueOf(offset));
        String url = ToolUtils.getUrlFormat(getResourceUri() + "/search", params);
        return get(url, null, SearchResultDetail.class);
    }
}
