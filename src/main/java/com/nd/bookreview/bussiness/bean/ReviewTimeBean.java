/*
 * Keeps a copy of a thread in the review_time_bean ORMLite table, filled from any CmtIrtThreadInfo
 * by cloneField; it adds no fields of its own. Its clone also clones the geography object, so
 * original and copy do not share it.
 */
package com.nd.bookreview.bussiness.bean;

import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.geo.CmtIrtGeography;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 根据时间排序的书评
 */
@DatabaseTable(tableName = "review_time_bean")
public class ReviewTimeBean extends CmtIrtThreadInfo implements Cloneable {
    private static final long serialVersionUID = 1L;

    public ReviewTimeBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Copies every listed field from reviewBean during construction; passing null throws
     * NullPointerException at the first getter call.
     */
    public ReviewTimeBean(CmtIrtThreadInfo reviewBean) {
        cloneField(reviewBean);
    }

    /**
     * The geography object is not copied, so it keeps this bean's current value; every other
     * listed field is overwritten from serverBean.
     */
    public void cloneField(CmtIrtThreadInfo serverBean) {
        setId(serverBean.getId());
        setThreadId(serverBean.getThreadId());
        setUid(serverBean.getUid());
        setPostId(serverBean.getPostId());
        setPostUid(serverBean.getPostUid());
        setFloor(serverBean.getFloor());
        setCreatedAt(serverBean.getCreatedAt());
        setContent(serverBean.getContent());
        setCategory(serverBean.getCategory());
        setImageList(serverBean.getImageList());
        setSource(serverBean.getSource());
        setStatus(serverBean.getStatus());
        setAddition(serverBean.getAddition());
        setScopeType(serverBean.getScopeType());
        setScopeId(serverBean.getScopeId());
        setForumId(serverBean.getScopeId());
        setPraiseNum(serverBean.getPraiseNum());
        setCommentCount(serverBean.getCommentCount());
        setPraised(serverBean.isPraised());

    }

    @Override
    public Object clone() {
        ReviewTimeBean reviewBean = null;
        try {
            // If super.clone throws CloneNotSupportedException, reviewBean stays null and null is
            // returned.
            reviewBean = (ReviewTimeBean) super.clone();
            if (this.getGeo() != null) {
                reviewBean.setGeo((CmtIrtGeography) this.getGeo().clone());
            }
        } catch (CloneNotSupportedException e) {
        }
        return reviewBean;
    }

}
