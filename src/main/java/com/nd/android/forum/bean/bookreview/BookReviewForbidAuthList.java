/*
 * Jackson-bound list of BookReviewForbidAuthBean entries, filled from the JSON count and items
 * keys. Nothing here ties count to the list size, and items stays null when that key is absent.
 */
package com.nd.android.forum.bean.bookreview;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class BookReviewForbidAuthList implements Serializable {

	private static final long serialVersionUID = 5607117803420986193L;
	@JsonProperty("count")
	private int mCount;

	@JsonProperty("items")
	private List<BookReviewForbidAuthBean> mItems;

	public BookReviewForbidAuthList() {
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

	/**
	 * Returns the held list, not a copy.
	 */
	public List<BookReviewForbidAuthBean> getItems() {
		return mItems;
	}

	public void setItems(List<BookReviewForbidAuthBean> items) {
		this.mItems = items;
	}

}
