/*
 * Implements INewsService by handing every query to one NewsDao created in the constructor;
 * arguments pass through unchanged, and any DaoException from the DAO reaches the caller.
 */
package com.nd.sdp.android.rnnews.newssdk.service.impl;

import com.nd.sdp.android.rnnews.newssdk.bean.SearchResultDetail;
import com.nd.sdp.android.rnnews.newssdk.dao.NewsDao;
import com.nd.sdp.android.rnnews.newssdk.service.INewsService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 查询新闻service
 */
public class NewsService implements INewsService {
    /**
     * Created once per service instance and reused for every query this service makes.
     */
    private NewsDao mNewsDao;

    public NewsService() {
        mNewsDao = new NewsDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 查询新闻列表
     *
     * @param keyWord 搜索关键字
     * @param offset  当前位置
     * @param size    每页大小
     * @return 返回新闻列表
     * @throws DaoException 异常信息
     */
    @Override
    public SearchResultDetail queryNews(String keyWord, String objectType, long offset, int size) throws DaoException {
        return mNewsDao.queryNews(keyWord, objectType, offset, size);
    }
}
