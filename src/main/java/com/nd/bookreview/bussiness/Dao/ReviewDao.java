/*
 * Caches ReviewBean records keyed by a String bean id through the OrmDao base, with replace,
 * lookup and delete. Each method catches and prints exceptions instead of throwing them.
 */
package com.nd.bookreview.bussiness.Dao;

import com.nd.bookreview.bussiness.bean.ReviewBean;
import com.nd.smartcan.frame.dao.OrmDao;

public class ReviewDao extends OrmDao<ReviewBean, String> {

    public ReviewDao(){
        super();
    }

    /**
     * Replaces by deleting the id and then inserting; the separate try blocks let the insert run
     * even when the delete fails.
     */
    public void updateReviewDao(ReviewBean reviewBean) {
        try{
            delete(reviewBean.getBeanId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            insert(reviewBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ReviewBean getReviewBean(String beanId) {
        ReviewBean reviewBean = null;
        try {
            reviewBean = queryForId(beanId);
        } catch (Exception e) {
            e.printStackTrace();
            reviewBean = null;
        }

        return reviewBean;
    }

    public void deleteReviewBean(String beanId){
        try {
            delete(beanId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
