package com.nd.sdp.android.rnnews.newssdk.service;

import com.nd.sdp.android.rnnews.newssdk.bean.SearchResultDetail;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 查询新闻service
 */
public interface INewsService {
    /**
     * 查询新闻列表
     *
     * @param keyWord 搜索关键字
     * @param offset  当前位置
     * @param size    每页大小
     * @return 返回新闻列表
     * @throws DaoException 异常信息
     */
    SearchResultDetail queryNews(String keyWord, String objectType, long offset, int size) throws DaoException;

}
