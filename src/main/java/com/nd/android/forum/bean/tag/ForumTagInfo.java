package com.nd.android.forum.bean.tag;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;

import java.util.Date;

/**
 * 通用属性定义
 */
public class ForumTagInfo extends ForumBaseType
{
    private static final long serialVersionUID = 5607117804420986093L;
    
    /**
     * 实体ID
     */
    @JsonProperty("id")
    private String mId;
    
    /**
     * 分类ID
     */
    @JsonProperty("tid")
    private long mTid;
    
    /**
     * 热度
     */
    @JsonProperty("heat")
    private int mHeat;
    
    /**
     * 分类名称
     */
    @JsonProperty("name")
    private String mName;
    
    /**
     * 添加时间
     */
    @JsonProperty("add_time")
    private Date mAddTime;
    
    /**
     * 附加信息
     */
    @JsonProperty("addition")
    private String mAddition;
    
    /**
     * Tag entity filled from JSON fields id, tid, heat, name, add_time and addition.
     */
    public ForumTagInfo()
    {
        super();
    }

    /**
     * @return the id
     */
    public String getId()
    {
        return mId;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id)
    {
        this.mId = id;
    }

    /**
     * @return the tid
     */
    public long getTid()
    {
        return mTid;
    }

    /**
     * @param tid the tid to set
     */
    public void setTid(long tid)
    {
        this.mTid = tid;
    }

    /**
     * @return the heat
     */
    public int getHeat()
    {
        return mHeat;
    }

    /**
     * @param heat the heat to set
     */
    public void setHeat(int heat)
    {
        this.mHeat = heat;
    }

    /**
     * @return the name
     */
    public String getName()
    {
        return mName;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name)
    {
        this.mName = name;
    }

    /**
     * @return the addTime
     */
    public Date getAddTime()
    {
        // Returns a copy, so callers cannot change the stored add time through the returned Date.
        // Null stays null.
        return mAddTime == null ? null : (Date)mAddTime.clone();
    }

    /**
     * @param addTime the addTime to set
     */
    public void setAddTime(Date addTime)
    {
        // Stores a copy of the caller's Date, so later changes to the argument do not reach this
        // object. Null clears the field.
        if (addTime == null)
        {
            this.mAddTime = null;
        }
        else
        {
            this.mAddTime = (Date)addTime.clone();
        }
    }

    /**
     * @return the addition
     */
    public String getAddition()
    {
        return mAddition;
    }

    /**
     * @param addition the addition to set
     */
    public void setAddition(String addition)
    {
        this.mAddition = addition;
    }
    
}
