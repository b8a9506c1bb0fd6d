/*
 * Stores one NewProjectCountBean per user id through OrmDao, serving as BadgeManager's local cache
 * of new-project counts.
 */
package com.nd.sdp.donate.module.badge;

import com.nd.android.donatesdk.bean.NewProjectCountBean;
import com.nd.smartcan.frame.dao.OrmDao;

/**
 * 新项目数量
 */

public class NewProjectCountDao extends OrmDao<NewProjectCountBean, String> {

    public NewProjectCountDao(){

    }

    /**
     * Replaces the row by delete then insert; a failed delete is only printed, so the insert still
     * runs.
     */
    public void updateBookReviewCount(NewProjectCountBean NewBookBean){
        try {
            delete(NewBookBean.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        insert(NewBookBean);
    }
    /**
     * Returns null both when no row exists and when the query throws.
     */
    public NewProjectCountBean getUserReviewCount(String uid){
        NewProjectCountBean bean = null;
        try {
            bean =  queryForId(uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

}
