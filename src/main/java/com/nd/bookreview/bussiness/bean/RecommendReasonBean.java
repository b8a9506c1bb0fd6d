/*
 * Stores one recommendation reason per row in the recommend_reason_bean_info ORMLite table, keyed
 * by a string bean ID and also holding a user ID, the reason text and an integer type.
 */
package com.nd.bookreview.bussiness.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

@DatabaseTable(tableName = "recommend_reason_bean_info")
public class RecommendReasonBean implements Cloneable{
    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "bean_id", id = true)
    private String mBeanId;

    /**
     * A primitive long, so it reads back as 0 when never set.
     */
    @DatabaseField(columnName = "user_id")
    private long mUserId;

    @DatabaseField(columnName = "reason")
    private String reason;

    /**
     * Any int is accepted; this class gives the values no meaning and checks none of them.
     */
    @DatabaseField(columnName ="type")
    private int type;

    public RecommendReasonBean() {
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

    public long getUserId() {
        return mUserId;
    }

    /**
     * Takes a boxed Long that is unboxed on assignment, so passing null throws
     * NullPointerException.
     */
    public void setUserId(Long mUserId) {
        this.mUserId = mUserId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
