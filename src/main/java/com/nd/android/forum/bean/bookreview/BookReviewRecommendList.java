/*
 * Jackson-bound list of BookReviewRecommendInfo entries, filled from the JSON count and items
 * keys. Unlike the sibling list classes it is not Serializable, and its accessors are named
 * getmCount and getmItems after the fields.
 */
package com.nd.android.forum.bean.bookreview;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 投票推荐列表
 *
 */
public class BookReviewRecommendList {

	private static final long serialVersionUID = 5607117803420986193L;
	
	@JsonProperty("count")
	private int mCount;

	@JsonProperty("items")
	private List<BookReviewRecommendInfo> mItems;

	public BookReviewRecommendList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getmCount() {
		return mCount;
	}

	public void setmCount(int mCount) {
		this.mCount = mCount;
	}

	/**
	 * Hands back the held list, not a copy.
	 */
	public List<BookReviewRecommendInfo> getmItems() {
		return mItems;
	}

	public void setmItems(List<BookReviewRecommendInfo> mItems) {
		this.mItems = mItems;
	}

}
