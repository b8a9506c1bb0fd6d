/*
 * Base for each element model here, holding the JSON "mime" value that tells the element kinds
 * apart.
 */
package com.nd.android.contentwidget.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 基本标准元素
 * 标准元素大家庭的成员都有mime字段，便于区分不同的标准元素
 */
public class BaseStandardElement {
	
	@JsonProperty("mime")
	private String mMime;

	public BaseStandardElement(){
		
	}
	
	public String getMime() {
		return mMime;
	}

	public void setMime(String pMime) {
		mMime = pMime;
	}
}
