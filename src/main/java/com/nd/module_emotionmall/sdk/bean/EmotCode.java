/*
 * Maps a JSON object with emot_id and pkg_id to one emoticon id and the id of its package. It is
 * not Parcelable, so it is only built from JSON and written back to JSON.
 */
package com.nd.module_emotionmall.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Package 表情实体
 * 需要传递的实体需要实现android的Parcelable
 * 非传递的不需要
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EmotCode {
	
	@JsonProperty("emot_id")
    private String emotId;
	
	@JsonProperty("pkg_id")
    private String pkgId;
	
	public EmotCode() {
		// Never runs, since Boolean.FALSE unboxes to false.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
    }

	public String getEmotId() {
		return emotId;
	}

	public String getPkgId() {
		return pkgId;
	}

	public void setEmotId(String emotId) {
		this.emotId = emotId;
	}

	public void setPkgId(String pkgId) {
		this.pkgId = pkgId;
	}   
	
}
