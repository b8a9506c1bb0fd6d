/*
 * REST access to project feedback, built the same way as DonateDao. Each synchronized method
 * writes its URL into the shared url field, which getResourceUri returns, and then calls the
 * inherited get. projectId and feedbackId are concatenated into the path, while offset and limit
 * fill ${...} placeholders from a params map.
 */
package com.nd.android.donatesdk.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.donatesdk.bean.ProjectFeedBack;
import com.nd.android.donatesdk.common.DonateSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackDao extends RestDao<ProjectFeedBack> {

    private String url;

    public FeedBackDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return url;
    }

    /**
     * 按照项目ID获取项目FeedBack列表
     *
     * @param projectId
     * @return
     */
    public synchronized List<ProjectFeedBack> getFeedBackList(String projectId, int offset, int limit) throws DaoException {
        // Always requests $count=true, but only items is returned, so the count in FeedBackItem is
        // dropped; a null response yields null.
        url = DonateSdkConfig.BASE_URL + "projects/" + projectId + "/feedbacks?$count=true&$offset=${offset}&$limit=${limit}";
        Map<String, Object> parmas = new HashMap<String, Object>(2);
        parmas.put("offset", offset);
        parmas.put("limit", limit);
        FeedBackItem vo = get(url, parmas, FeedBackItem.class);
        return vo == null ? null : vo.items;
    }

    /**
     * 按照项目ID获取项目FeedBack列表
     *
     * @param projectId
     * @return
     */
    public synchronized String getFeedBacks(String projectId, int offset, int limit) throws DaoException {
        // Same request as getFeedBackList, returned as raw JSON so the caller still has the count.
        url = DonateSdkConfig.BASE_URL + "projects/" + projectId + "/feedbacks?$count=true&$offset=${offset}&$limit=${limit}";
        Map<String, Object> parmas = new HashMap<String, Object>(2);
        parmas.put("offset", offset);
        parmas.put("limit", limit);
        return get(url, parmas, String.class);
    }

    /**
     * 按照feedBackId获取项目FeedBack
     *
     * @param feedbackId 反馈Id
     * @return
     */
    public synchronized ProjectFeedBack getFeedBack(long feedbackId) throws DaoException {
        // feedbackId goes straight into the path, with no project segment.
        url = DonateSdkConfig.BASE_URL + "projects/feedbacks/" + feedbackId;
        ProjectFeedBack vo = get(url, null, ProjectFeedBack.class);
        return vo;
    }

    /**
     * Wrapper for the paged response: the total count and the items page.
     */
    public static class FeedBackItem {
        @JsonProperty("count")
        public int count;
        @JsonProperty("items")
        public List<ProjectFeedBack> items;

        public FeedBackItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }




}
