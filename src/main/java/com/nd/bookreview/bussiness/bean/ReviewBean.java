/*
 * Holds a review saved on the device, extending CmtIrtThreadInfo with ORMLite columns in
 * review_bean_info for a local key, a state string, a modify time and three flags. The
 * two-argument constructor sets post id and uid on the inherited fields and builds the key from
 * them. cloneField copies a server thread's fields over this one, leaving the local columns alone,
 * and clone makes a copy with its own geography object.
 */
package com.nd.bookreview.bussiness.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.cmtirt.bean.geo.CmtIrtGeography;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 本地保存的书评，State 记录其状态，新建时为 review_local
 */
@DatabaseTable(tableName = "review_bean_info")
public class ReviewBean extends CmtIrtThreadInfo implements Cloneable {
    private static final long serialVersionUID = 1L;

    /**
     * Primary key, built in the two-argument constructor as post id followed by uid; for example
     * post id "b12" and uid 345 give "b12345".
     */
    @DatabaseField(columnName = "bean_id", id = true)
    public String mBeanId;

    /**
     * Every new bean starts in state review_local; callers change it through setState.
     */
    @DatabaseField(columnName = "state")
    public String State = "review_local";

    /**
     * Stored under the column modiftTime, so queries must use that spelling.
     */
    @DatabaseField(columnName = "modiftTime")
    public long modifyTIme;

    @DatabaseField(columnName = "isServerExist")
    public boolean isServerExist;

    @DatabaseField(columnName = "isModifiedServerBean")
    public boolean isModifiedServerBean;
    @DatabaseField(columnName = "isNotSetUpPostInfo")
    private boolean isNotSetUpPostInfo;

    /**
     * Leaves mBeanId null and State at review_local, so a bean made this way needs setBeanId
     * before it is stored.
     */
    public ReviewBean() {

    }

    /**
     * The inherited fields are set first, so post id, uid and mBeanId agree from the start.
     */
    public ReviewBean(String mPostIdid, long mUid) {
        super();
        setPostId(mPostIdid);
        setUid(mUid);
        this.setBeanId(mPostIdid+mUid);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getBeanId() {
        return mBeanId;
    }

    public void setBeanId(String mBeanId) {
        this.mBeanId = mBeanId;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public long getModifyTIme() {
        return modifyTIme;
    }

    public void setModifyTIme(long modifyTIme) {
        this.modifyTIme = modifyTIme;
    }


    public boolean isServerExist() {
        return isServerExist;
    }

    public void setServerExist(boolean serverExist) {
        isServerExist = serverExist;
    }

    public boolean isModifiedServerBean() {
        return isModifiedServerBean;
    }

    public void setModifiedServerBean(boolean modifiedServerBean) {
        isModifiedServerBean = modifiedServerBean;
    }

    public boolean isNotSetUpPostInfo() {
        return isNotSetUpPostInfo;
    }

    public void setNotSetUpPostInfo(boolean notSetUpPostInfo) {
        this.isNotSetUpPostInfo = notSetUpPostInfo;
    }

    /**
     * Copies each listed inherited field from serverBean; mBeanId, State, the modify time, the
     * three flags and the geography object keep their current values.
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
        ReviewBean reviewBean = null;
        try {
            // Only the geography object is cloned again here, so the copy does not share it; other
            // fields are left as super.clone made them. On CloneNotSupportedException the catch
            // leaves reviewBean null and null is returned.
            reviewBean = (ReviewBean) super.clone();
            if (this.getGeo() != null) {
                reviewBean.setGeo((CmtIrtGeography) this.getGeo().clone());
            }
        } catch (CloneNotSupportedException e) {


        }
        return reviewBean;

    }

}
