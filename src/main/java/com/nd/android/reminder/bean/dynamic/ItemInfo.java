package com.nd.android.reminder.bean.dynamic;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.reminder.bean.base.ReminderBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;
import java.util.Map;

/**
 * 动态item数据类
 */
public class ItemInfo extends ReminderBaseType {
    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = -5995707060310025876L;

    @JsonProperty("category")
    private String mCategory;

    @JsonProperty("guid")
    private String mGuid;

    /**
     * Jackson converts "pub_date" into a Date, so the server's date format must match what the
     * mapper accepts.
     */
    @JsonProperty("pub_date")
    private Date mPubDate;

    /**
     * This uid is a String, unlike the long uid in DynamicInfo, so the two cannot be compared
     * directly.
     */
    @JsonProperty("uid")
    private String mUid;
    
    /**
     * mMethod has no accessors, so it can only be filled by JSON parsing.
     */
    @JsonProperty("method")
    private String mMethod;

    /**
     * Each item's payload stays an untyped map whose keys depend on the item's category.
     */
    @JsonProperty("source")
    private Map<String, Object> mSource;

    public ItemInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * get 动态类型Id
     * 
     * @return result
     */
    public String getCategory() {
        return mCategory;
    }

    /**
     * set 动态类型Id
     * 
     * @param categoryId
     *            categoryId
     */
    public void setCategory(String categoryId) {
        this.mCategory = categoryId;
    }

    /**
     * get 动态uuId
     * 
     * @return result
     */
    public String getGuid() {
        return mGuid;
    }

    /**
     * set 动态uuId
     * 
     * @param guid
     *            guid
     */
    public void setGuid(String guid) {
        this.mGuid = guid;
    }

    /**
     * get 发布时间
     * 
     * @return result
     */
    public Date getPubDate() {
        return mPubDate;
    }

    /**
     * set 发布时间
     * 
     * @param pubDate
     *            pubDate
     */
    public void setPubDate(Date pubDate) {
        this.mPubDate = pubDate;
    }

    /**
     * get 发布人的uid
     * 
     * @return result
     */
    public String getUid() {
        return mUid;
    }

    /**
     * set 发布人的uid
     * 
     * @param uid
     *            uid
     */
    public void setUid(String uid) {
        this.mUid = uid;
    }

    /**
     * get Map<String, Object> source
     * 
     * @return result
     */
    public Map<String, Object> getSource() {
        return mSource;
    }

    /**
     * set Map<String, Object> source
     * 
     * @param source
     *            source
     */
    public void setSource(Map<String, Object> source) {
        this.mSource = source;
    }
}
