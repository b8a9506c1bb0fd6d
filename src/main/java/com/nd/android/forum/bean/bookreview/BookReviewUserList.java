/*
 * Jackson-bound list of BookReviewUserData records, filled from the JSON count and items keys.
 * Java serialization carries the list along, which needs each element to be Serializable, as
 * BookReviewUserData is. count is never checked against the list size.
 */
package com.nd.android.forum.bean.bookreview;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 书评用户信息列表
 * 
 */
public class BookReviewUserList implements Serializable {

	private static final long serialVersionUID = 5607117803420986093L;

	@JsonProperty("count")
	private int mCount;

	@JsonProperty("items")
	private List<BookReviewUserData> mItems;

	public BookReviewUserList() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

	public List<BookReviewUserData> getItems() {
		return mItems;
	}

	public void setItems(List<BookReviewUserData> items) {
		this.mItems = items;
	}

}
