package com.nd.android.forum.bean.section;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.forum.bean.base.ForumBaseType;
import com.nd.android.forum.bean.tag.ForumTagInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;
import java.util.List;

/**
 * <p>类型名称: 版块信息. </p>
 *
 */
@DatabaseTable(tableName = "section_info")
public class ForumSectionInfo extends ForumBaseType {
    private static final long serialVersionUID = 5607117804420986093L;
    /**
     * 内存ID值
     */
    @DatabaseField(columnName = "id")
    @JsonProperty(value = "id")
    private String mId;
    /**
     * 版块ID号
     */
    @JsonProperty(value = "fid")
    @DatabaseField(columnName = "fid")
    private long mFid;
    /**
     * 创建者UID
     */
    @JsonProperty(value = "uid")
    @DatabaseField(columnName = "uid")
    private long mUid;
    /**
     * 图片ID
     */
    @JsonProperty(value = "image_id")
    @DatabaseField(columnName = "image_id")
    private String mImageId;
    /**
     * 版块名称
     */
    @JsonProperty(value = "name")
    @DatabaseField(columnName = "name")
    private String mName;
    /**
     * 添加时间
     */
    @JsonProperty(value = "add_time")
    @DatabaseField(columnName = "add_time")
    private Date mAddTime;
    /**
     * 版块简介
     */
    @JsonProperty(value = "intro")
    @DatabaseField(columnName = "intro")
    private String mIntro;
    /**
     * 人数
     */
    @JsonProperty(value = "member_num")
    @DatabaseField(columnName = "member_num")
    private int mMemberNum;
    /**
     * 帖子数
     */
    @JsonProperty(value = "post_num")
    @DatabaseField(columnName = "post_num")
    private int mPostNum;
    /**
     * 等级
     */
    @JsonProperty(value = "grade")
    @DatabaseField(columnName = "grade")
    private int mGrade;
    /**
     * 热度
     */
    @JsonProperty(value = "heat")
    @DatabaseField(columnName = "heat")
    private int mHeat;
    /**
     * 认证标记
     */
    @JsonProperty(value = "cer_mark")
    @DatabaseField(columnName = "cer_mark")
    private String mCerMark;
    /**
     * 标签列表
     */
    @JsonProperty(value = "tag_list")
    @DatabaseField(columnName = "tag_list")
    private String mTagList;
    /**
     * 状态
     */
    @JsonProperty(value = "status")
    @DatabaseField(columnName = "status")
    private int mStatus;
    /**
     * 服务端扩展字段
     */
    @JsonProperty(value = "addition")
    @DatabaseField(columnName = "addition")
    private String mAddition;
    /**
     * 标签信息
     */
    @JsonProperty(value = "tag_info")
    private List<ForumTagInfo> mTagInfo;
    /**
     * 栏目名称
     */
    @JsonProperty(value = "category")
    @DatabaseField(columnName = "category")
    private String mCategory;
    /**
     * 角色(1创始人，2管理员，3会员，4游客)
     */
    @JsonProperty(value = "role")
    @DatabaseField(columnName = "role")
    private int mRole;
    /**
     * 栏目信息
     */
    @JsonProperty(value = "category_info")
    private ForumCategoryInfo mCategoryInfo;

    /**
     * This holds the names of forbidden operations and is filled only from JSON. The Javadoc on
     * the getter lists the known values.
     */
    @JsonProperty(value = "forbid_oper")
    private List<String> forbidOper;

    @JsonProperty(value = "scope_type")
    @DatabaseField(columnName = "scope_type")
    private String scopeType;

    @JsonProperty(value = "scope_id")
    @DatabaseField(columnName = "scope_id")
    private String scopeId;
    /**
     * 是否认证
     */
    @JsonProperty(value = "check")
    @DatabaseField(columnName = "check")
    private int mCheck;

    @DatabaseField(columnName = "current_uid")
    private long currentUid;

    /**
     * Boolean.FALSE unboxes to false, so the print never runs. The block is the only use of the
     * Hack import.
     */
    public ForumSectionInfo() {
        // Never executed; only references the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @return the id
     */
    public String getId() {
        return mId;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(String id) {
        this.mId = id;
    }

    /**
     * @return the fid
     */
    public long getFid() {
        return mFid;
    }

    /**
     * @param fid
     *            the fid to set
     */
    public void setFid(long fid) {
        this.mFid = fid;
    }

    /**
     * @return the uid
     */
    public long getUid() {
        return mUid;
    }

    /**
     * @param uid
     *            the uid to set
     */
    public void setUid(long uid) {
        this.mUid = uid;
    }

    /**
     * @return the imageId
     */
    public String getImageId() {
        return mImageId;
    }

    /**
     * @param imageId
     *            the imageId to set
     */
    public void setImageId(String imageId) {
        this.mImageId = imageId;
    }

    /**
     * @return the name
     */
    public String getName() {
        return mName;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.mName = name;
    }

    /**
     * @return the addTime
     */
    public Date getAddTime() {
        // This returns a copy, so editing the result leaves this section unchanged. Null stays
        // null.
        return mAddTime == null ? null : (Date) mAddTime.clone();
    }

    /**
     * @param addTime
     *            the addTime to set
     */
    public void setAddTime(Date addTime) {
        // Null clears the time. Any other value is copied before it is kept.
        if (addTime == null) {
            this.mAddTime = null;
        }
        else { this.mAddTime = (Date) addTime.clone(); }
    }

    /**
     * @return the intro
     */
    public String getIntro() {
        return mIntro;
    }

    /**
     * @param intro
     *            the intro to set
     */
    public void setIntro(String intro) {
        this.mIntro = intro;
    }

    /**
     * @return the memberNum
     */
    public int getMemberNum() {
        return mMemberNum;
    }

    /**
     * @param memberNum
     *            the memberNum to set
     */
    public void setMemberNum(int memberNum) {
        this.mMemberNum = memberNum;
    }

    /**
     * @return the postNum
     */
    public int getPostNum() {
        return mPostNum;
    }

    /**
     * @param postNum
     *            the postNum to set
     */
    public void setPostNum(int postNum) {
        this.mPostNum = postNum;
    }

    /**
     * @return the grade
     */
    public int getGrade() {
        return mGrade;
    }

    /**
     * @param grade
     *            the grade to set
     */
    public void setGrade(int grade) {
        this.mGrade = grade;
    }

    /**
     * @return the heat
     */
    public int getHeat() {
        return mHeat;
    }

    /**
     * @param heat
     *            the heat to set
     */
    public void setHeat(int heat) {
        this.mHeat = heat;
    }

    /**
     * @return the cerMark
     */
    public String getCerMark() {
        return mCerMark;
    }

    /**
     * @param cerMark
     *            the cerMark to set
     */
    public void setCerMark(String cerMark) {
        this.mCerMark = cerMark;
    }

    /**
     * @return the tagList
     */
    public String getTagList() {
        // tag_list is a plain string column, while tag_info holds parsed tags that come only from
        // JSON. Nothing here keeps the two in step.
        return mTagList;
    }

    /**
     * @param tagList
     *            the tagList to set
     */
    public void setTagList(String tagList) {
        this.mTagList = tagList;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return mStatus;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(int status) {
        this.mStatus = status;
    }

    /**
     * @return the addition
     */
    public String getAddition() {
        return mAddition;
    }

    /**
     * @param addition
     *            the addition to set
     */
    public void setAddition(String addition) {
        this.mAddition = addition;
    }

    /**
     * @return the tagInfo
     */
    public List<ForumTagInfo> getTagInfo() {
        // This returns the list itself, not a copy. It is null for a section read from the table,
        // because tag_info is not stored.
        return mTagInfo;
    }

    /**
     * @param tagInfo
     *            the tagInfo to set
     */
    public void setTagInfo(List<ForumTagInfo> tagInfo) {
        this.mTagInfo = tagInfo;
    }

    /**
     * @return the category
     */
    public String getCategory() {
        return mCategory;
    }

    /**
     * @param category
     *            the category to set
     */
    public void setCategory(String category) {
        this.mCategory = category;
    }

    /**
     * @return the role
     */
    public int getRole() {
        // The value is stored as given. The field comment lists 1 founder, 2 admin, 3 member and 4
        // guest, and a missing key leaves 0, which is none of these.
        return mRole;
    }

    /**
     * @param role
     *            the role to set
     */
    public void setRole(int role) {
        this.mRole = role;
    }

    /**
     * @return the categoryInfo
     */
    public ForumCategoryInfo getCategoryInfo() {
        // category_info is not stored, so this is null for a section read from the table. The
        // category name is still kept in the category column.
        return mCategoryInfo;
    }

    /**
     * @param categoryInfo
     *            the categoryInfo to set
     */
    public void setCategoryInfo(ForumCategoryInfo categoryInfo) {
        this.mCategoryInfo = categoryInfo;
    }

    /**
     * @return the check
     */
    public int getCheck() {
        // The JSON key and the column are both "check", and a missing key leaves 0.
        return mCheck;
    }

    /**
     * @param check
     *            the check to set
     */
    public void setCheck(int check) {
        this.mCheck = check;
    }

    public long getCurrentUid() {
        return currentUid;
    }

    public void setCurrentUid(long currentUid) {
        this.currentUid = currentUid;
    }

    /**
     * <禁止操作列表>
     * <p>
     * 根据以下枚举值判断，true：有此权限、不允许操作该功能
     * DELETEW = "DELETEW",//删除
     * EDITABLE = "EDITABLE",//编辑
     * EXAMINABLE = "EXAMINABLE",//审核
     * REMOVABLE = "REMOVABLE",//移动
     * HIGHLIGHTABLE = "HIGHLIGHTABLE",//推荐
     * STICKABLE = "STICKABLE",//置顶
     * LOCKABLE = "LOCKABLE",//关闭
     * MANAGABLE = "MANAGABLE",//管理
     * REPORTABLE = "REPORTABLE",// 举报
     * REPLYABLE = "REPLYABLE",// 回贴
     * READABLE = "READABLE";// 阅读(没有此权限，无法阅读置顶以下内容)
     *
     * @return the forbidOper
     */
    public List<String> getForbidOper() {
        // Entries are strings such as "EDITABLE", and per the Javadoc an entry that is present
        // marks that operation as forbidden. The list is returned as is, and it is null when the
        // server sent none or the section came from the table.
        return forbidOper;
    }

    /**
     * @param forbidOper
     *            the forbidOper to set
     */
    public void setForbidOper(List<String> forbidOper) {
        this.forbidOper = forbidOper;
    }

    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    public String getScopeId() {
        return scopeId;
    }

    public void setScopeId(String scopeId) {
        this.scopeId = scopeId;
    }
}
