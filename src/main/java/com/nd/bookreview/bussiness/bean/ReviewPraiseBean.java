/*
 * Keeps a copy of a thread in the review_praise_bean ORMLite table, filled from any
 * CmtIrtThreadInfo by cloneField; it adds no fields of its own. Its clone also clones the
 * geography object so the copy does not share it.
 */
package com.nd.bookreview.bussiness.bean;

import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.geo.CmtIrtGeography;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 点赞、关注过的书评帖信息
 */
@DatabaseTable(tableName = "review_praise_bean")
public class ReviewPraiseBean extends CmtIrtThreadInfo implements Cloneable {
    private static final long serialVersionUID = 1L;

    public ReviewPraiseBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fills this bean from reviewBean at once; a null argument throws NullPointerException on the
     * first getter call in cloneField.
     */
    public ReviewPraiseBean(CmtIrtThreadInfo reviewBean) {
        cloneField(reviewBean);
    }

    /**
     * Copies the listed inherited fields in order; the geography object is not among them, so it
     * keeps whatever value this bean already had.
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
        ReviewPraiseBean reviewBean = null;
        try {
            // A failed clone leaves reviewBean null, and that null is what the method returns.
            reviewBean = (ReviewPraiseBean) super.clone();
            if (this.getGeo() != null) {
                reviewBean.setGeo((CmtIrtGeography) this.getGeo().clone());
            }
        } catch (CloneNotSupportedException e) {
        }
        return reviewBean;
    }

}
