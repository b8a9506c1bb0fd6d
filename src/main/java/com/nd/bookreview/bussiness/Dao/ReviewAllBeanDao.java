/*
 * Caches ReviewAllBean items and returns the ones whose id is in a requested list, scanning the
 * whole table in memory.
 */
package com.nd.bookreview.bussiness.Dao;

import com.nd.bookreview.bussiness.bean.ReviewAllBean;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ReviewAllBeanDao extends OrmDao<ReviewAllBean, String> {
    /**
     * @param threadInfos
     * @description:写入缓存
     */

    public void insetCmtlrtThreadInfo(List<ReviewAllBean> threadInfos) {
        try {
            // Errors are printed only.
            insert(threadInfos, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param ids
     * @return
     * @description:针对ids获取某条书评信息
     */


    public List<ReviewAllBean> getCmtlrtThreadInfoByIds(ArrayList<String> ids) {
        // Compares each cached bean with each id. Output keeps table order rather than the order
        // of ids, and a repeated id adds the same bean again.
        List<ReviewAllBean> tempReviewAll = queryForAll();
        List<ReviewAllBean> realReviewAll = new ArrayList<>();
        for (ReviewAllBean reviewAllBean : tempReviewAll) {
            for (String id : ids) {
                if (reviewAllBean.getId().equals(id))
                    realReviewAll.add(reviewAllBean);
            }
        }
        return realReviewAll;
    }
}
