package com.nd.android.forum.bean.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.forum.bean.base.ForumBaseType;

import java.util.Date;

/**
 * 进入用户在版块内的基本信息
 * <p>
 * 通过该信息，判断是否可以进入论坛（某些权限管理的版块不是所有用户都有权限进入）
 */
public class ForumSectionUserInfo extends ForumBaseType
{
    private static final long serialVersionUID = 5607117804420986093L;

    /**
     * 论坛id
     */
    @JsonProperty("forum_id")
    private String mForumId;
    
    /**
     * 用户id
     */
    @JsonProperty("uid")
    private long mUid;
    
    /**
     * 用户在论坛内的等级
     */
    @JsonProperty("grade")
    private int mGrade;
    
    /**
     * 论坛加入时间
     */
    @JsonProperty("join_time")
    private Date mJoinTime;
    
    /**
     * 角色
     */
    @JsonProperty("role")
    private int mRole;
    
    /**
     * 当前用户状态
     */
    @JsonProperty("status")
    private int mStatus;
    
    /**
     * 附加信息
     */
    @JsonProperty("addition")
    private String mAddition;
    
    /**
     * Filled from the subscribers response. Role, status and grade are kept as raw ints with no
     * checking or mapping here.
     */
    public ForumSectionUserInfo()
    {
        super();
    }

    /**
     * @return the forumId
     */
    public String getForumId()
    {
        return mForumId;
    }

    /**
     * @param forumId the forumId to set
     */
    public void setForumId(String forumId)
    {
        this.mForumId = forumId;
    }

    /**
     * @return the uid
     */
    public long getUid()
    {
        return mUid;
    }

    /**
     * @param uid the uid to set
     */
    public void setUid(long uid)
    {
        this.mUid = uid;
    }

    /**
     * @return the grade
     */
    public int getGrade()
    {
        return mGrade;
    }

    /**
     * @param grade the grade to set
     */
    public void setGrade(int grade)
    {
        this.mGrade = grade;
    }

    /**
     * @return the joinTime
     */
    public Date getJoinTime()
    {
        // Returns a copy of the join time, so callers cannot change the stored value through the
        // returned Date. Null stays null.
        return mJoinTime == null ? null : (Date)mJoinTime.clone();
    }

    /**
     * @param joinTime the joinTime to set
     */
    public void setJoinTime(Date joinTime)
    {
        // Keeps a private copy of the given Date, so later changes by the caller are not seen
        // here. Passing null clears the join time.
        if (joinTime == null)
        {
            this.mJoinTime = null;
        }
        else
        {
            this.mJoinTime = (Date)joinTime.clone();
        }
    }

    /**
     * @return the role
     */
    public int getRole()
    {
        return mRole;
    }

    /**
     * @param role the role to set
     */
    public void setRole(int role)
    {
        this.mRole = role;
    }

    /**
     * @return the status
     */
    public int getStatus()
    {
        return mStatus;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(int status)
    {
        this.mStatus = status;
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
