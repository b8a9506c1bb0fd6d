/*
 * Holds one review-site user record, parsed by Jackson from the JSON keys in the annotations and
 * persisted by ORMLite in table book_review_user_data, one row per id. Several counters start at
 * -1 and keep that value when their key is absent from the response, while the rest default to 0.
 * Accessors read or write single fields, and some of their names differ from the JSON keys, as
 * noted at each field.
 */
package com.nd.android.forum.bean.bookreview;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Book Review UserInfo
 * 
 */
@DatabaseTable(tableName = "book_review_user_data")
public class BookReviewUserData implements Serializable {

	private static final long serialVersionUID = 5607117803420986093L;

	/**
	 * Primary key column, so the table holds at most one row per id.
	 */
	@JsonProperty("id")
	@DatabaseField(id = true)
	private String id;

	@JsonProperty("type")
	@DatabaseField
	private String mType; // 类型：取值为 board 或者 thread

	@JsonProperty("uid")
	@DatabaseField
	private long mUserId; // 发推荐用户身份识别号

	@JsonProperty("usr_thread_num")
	@DatabaseField
	private int mUserThreadNum = -1; // 用户主站发文数

	@JsonProperty("usr_praised_num")
	@DatabaseField
	private int mUserPraisedNum = -1; // 用户主站被赞数

	/**
	 * Bound to usr_pri_rank and exposed as getUserPraisedRank. It starts at -1 here, whereas
	 * usrPriRank in BookReviewCommBean starts at 0.
	 */
	@JsonProperty("usr_pri_rank")
	@DatabaseField
	private int mUserPraisedRank = -1; // 使用私信排名

	@JsonProperty("data_info")
	@DatabaseField
	private String mDataInfo; // 数据，指 item 中帖子名、发贴人、发贴个数

	/**
	 * start_time and create_time are both kept as raw longs, with no conversion.
	 */
	@JsonProperty("start_time")
	@DatabaseField
	private long mStartTime;

	@JsonProperty("create_time")
	@DatabaseField
	private long mCreateTime;

	@JsonProperty("post_num")
	@DatabaseField
	private int mPostNum;

	/**
	 * usr_post_num is an int here but a long in BookReviewCommBean, so copying a value from there
	 * to here needs a cast.
	 */
	@JsonProperty("usr_post_num")
	@DatabaseField
	private int mUserPostNum = -1;

	/**
	 * Accessed through getPostUsernum and setPostUsernum, spelled with a lower-case n.
	 */
	@JsonProperty("post_usr_num")
	@DatabaseField
	private int mPostUserNum = -1;

	/**
	 * Starts at -1 while mThreadNum below starts at 0, so a missing thread_usr_num and a missing
	 * thread_num read back differently.
	 */
	@JsonProperty("thread_usr_num")
	@DatabaseField
	private int mThreadUsrNum = -1;

	@JsonProperty("thread_num")
	@DatabaseField
	private int mThreadNum;

	public BookReviewUserData() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the mUserId
	 */
	public long getUserId() {
		return mUserId;
	}

	/**
	 * @param userId
	 *            the mUserId to set
	 */
	public void setUserId(long userId) {
		this.mUserId = userId;
	}

	/**
	 * @return the mUserThreadNum
	 */
	public int getUserThreadNum() {
		return mUserThreadNum;
	}

	/**
	 * @param userThreadNum
	 *            the mUserThreadNum to set
	 */
	public void setUserThreadNum(int userThreadNum) {
		this.mUserThreadNum = userThreadNum;
	}

	/**
	 * @return the mUserPraisedNum
	 */
	public int getUserPraisedNum() {
		return mUserPraisedNum;
	}

	/**
	 * @param userPraisedNum
	 *            the mUserPraisedNum to set
	 */
	public void setUserPraisedNum(int userPraisedNum) {
		this.mUserPraisedNum = userPraisedNum;
	}

	/**
	 * @return the mDataInfo
	 */
	public String getDataInfo() {
		return mDataInfo;
	}

	/**
	 * @param dataInfo
	 *            the mDataInfo to set
	 */
	public void setDataInfo(String dataInfo) {
		this.mDataInfo = dataInfo;
	}

	/**
	 * @return the mStartTime
	 */
	public long getStartTime() {
		return mStartTime;
	}

	/**
	 * @param startTime
	 *            the mStartTime to set
	 */
	public void setStartTime(long startTime) {
		this.mStartTime = startTime;
	}

	/**
	 * @return the mType
	 */
	public String getType() {
		return mType;
	}

	/**
	 * @param type
	 *            the mType to set
	 */
	public void setType(String type) {
		this.mType = type;
	}

	/**
	 * Returns -1 until usr_post_num has been set or loaded.
	 */
	public int getUserPostNum() {
		return mUserPostNum;
	}

	public void setUserPostNum(int mUserPostNum) {
		this.mUserPostNum = mUserPostNum;
	}

	/**
	 * Yields the usr_pri_rank value, or -1 when none was set or loaded.
	 */
	public int getUserPraisedRank() {
		return mUserPraisedRank;
	}

	public void setUserPraisedRank(int mUserPraisedRank) {
		this.mUserPraisedRank = mUserPraisedRank;
	}

	/**
	 * Yields -1 until post_usr_num is set, unlike getPostNum, which yields 0.
	 */
	public int getPostUsernum() {
		return mPostUserNum;
	}

	public void setPostUsernum(int postUsernum) {
		this.mPostUserNum = postUsernum;
	}

	public int getPostNum() {
		return mPostNum;
	}

	public void setPostNum(int postNum) {
		this.mPostNum = postNum;
	}

	public int getThreadUsrNum() {
		return mThreadUsrNum;
	}

	public void setThreadUsrNum(int mthreadUsrNum) {
		this.mThreadUsrNum = mthreadUsrNum;
	}

	public int getThreadNum() {
		return mThreadNum;
	}

	public void setThreadNum(int mthreadNum) {
		this.mThreadNum = mthreadNum;
	}

	public long getCreateTime() {
		return mCreateTime;
	}

	public void setCreateTime(long mCreateTime) {
		this.mCreateTime = mCreateTime;
	}

}
