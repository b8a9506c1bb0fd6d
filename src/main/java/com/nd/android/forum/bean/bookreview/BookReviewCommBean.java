/*
 * Carries one book's review-site statistics, with the current user's own counters alongside.
 * Jackson fills the fields from the JSON keys named in the annotations, and ORMLite stores them in
 * table book_review_comm_data. Scalar fields map to plain columns, and the three count maps are
 * written as serialized blobs. The class only holds values: each accessor reads or writes one
 * field directly.
 */
package com.nd.android.forum.bean.bookreview;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 主站公共信息
 * 
 */
@DatabaseTable(tableName = "book_review_comm_data")
public class BookReviewCommBean implements Serializable {

	private static final long serialVersionUID = 5607117803420981093L;
	/**
	 * Primary key of the table, so ORMLite keeps at most one row per book id.
	 */
	@JsonProperty("id")
	@DatabaseField(id = true)
	private String id; // 图书 Id

	@JsonProperty("uid")
	@DatabaseField
	private long uid; // uid用户Id

	@JsonProperty("thread_num")
	@DatabaseField
	private int threadNum; // 主站帖子数

	@JsonProperty("thread_usr_num")
	@DatabaseField
	private int threadUsrNum; // 主站发表讨论帖子数的用户数

	// 以下为我的信息的字段
	@JsonProperty("usr_thread_num")
	@DatabaseField
	private int usrThreadNum = -1; // 用户主站发文数

	/**
	 * Like usrThreadNum above, this starts at -1 and keeps that value when the response has no
	 * usr_praised_num. Unset counters such as threadNum stay at 0 instead.
	 */
	@JsonProperty("usr_praised_num")
	@DatabaseField
	private int usrPraisedNum = -1; // 用户主站被赞数

	@JsonProperty("usr_pri_rank")
	@DatabaseField
	private int usrPriRank; // 私信排名

	@JsonProperty("post_num")
	@DatabaseField
	private int postNum; // 评论帖子数

	@JsonProperty("post_usr_num")
	@DatabaseField
	private int postUsrNum; // 评论发表用户数

	/**
	 * Starts at -1 like the other usr_ counters, but it is a long, so its accessors take and
	 * return long.
	 */
	@JsonProperty("usr_post_num")
	@DatabaseField
	private long usrPostNum = -1L;// 用户发表评论数

	/**
	 * Kept as a raw long, with no conversion done here.
	 */
	@JsonProperty("start_time")
	@DatabaseField
	private long startTime;// 名人堂开始日期

	/**
	 * Stored as one serialized column, which works because LinkedHashMap is Serializable. It
	 * iterates in insertion order, so entries parsed from JSON keep their key order.
	 */
	@JsonProperty("praise_info")
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private LinkedHashMap<String, Integer> praiseInfo;

	/**
	 * Like praiseInfo, this is a serialized column, but as a HashMap its iteration order is
	 * unspecified.
	 */
	@JsonProperty("book_info")
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private HashMap<String, Integer> bookInfo;

	@JsonProperty("thread_info")
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private HashMap<String, Integer> threadInfo;

	// 日期信息
	@JsonProperty("date_info")
	@DatabaseField
	private String dateInfo;

	// 数据类型
	@JsonProperty("type")
	@DatabaseField
	private int type;

	public BookReviewCommBean() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	/**
	 * Returns -1 until a usr_post_num value has been set or loaded.
	 */
	public long getUsrPostNum() {
		return usrPostNum;
	}

	public void setUsrPostNum(long usrPostNum) {
		this.usrPostNum = usrPostNum;
	}

	public int getUsrThreadNum() {
		return usrThreadNum;
	}

	public void setUsrThreadNum(int usrThreadNum) {
		this.usrThreadNum = usrThreadNum;
	}

	public int getUsrPraisedNum() {
		return usrPraisedNum;
	}

	public void setUsrPraisedNum(int usrPraisedNum) {
		this.usrPraisedNum = usrPraisedNum;
	}

	public int getUsrPriRank() {
		return usrPriRank;
	}

	public void setUsrPriRank(int usrPriRank) {
		this.usrPriRank = usrPriRank;
	}

	public int getThreadNum() {
		return threadNum;
	}

	public void setThreadNum(int threadNum) {
		this.threadNum = threadNum;
	}

	public int getThreadUsrNum() {
		return threadUsrNum;
	}

	public void setThreadUsrNum(int threadUsrNum) {
		this.threadUsrNum = threadUsrNum;
	}

	public int getPostNum() {
		return postNum;
	}

	public void setPostNum(int postNum) {
		this.postNum = postNum;
	}

	public int getPostUsrNum() {
		return postUsrNum;
	}

	public void setPostUsrNum(int postUsrNum) {
		this.postUsrNum = postUsrNum;
	}

	/**
	 * Returns the stored map itself, not a copy, so changes made through it change this bean.
	 */
	public LinkedHashMap<String, Integer> getPraiseInfo() {
		return praiseInfo;
	}

	public void setPraiseInfo(LinkedHashMap<String, Integer> praiseInfo) {
		this.praiseInfo = praiseInfo;
	}

	public HashMap<String, Integer> getBookInfo() {
		return bookInfo;
	}

	public void setBookInfo(HashMap<String, Integer> bookInfo) {
		this.bookInfo = bookInfo;
	}

	public HashMap<String, Integer> getThreadInfo() {
		return threadInfo;
	}

	public void setThreadInfo(HashMap<String, Integer> threadInfo) {
		this.threadInfo = threadInfo;
	}

	public String getDateInfo() {
		return dateInfo;
	}

	public void setDateInfo(String dateInfo) {
		this.dateInfo = dateInfo;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
