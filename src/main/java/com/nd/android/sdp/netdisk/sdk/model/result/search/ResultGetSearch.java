/*
 * Holds the item list of a search response as ResultFile entries bound by Jackson, with unknown
 * keys ignored. Unlike ResultGetFileList it has no total and no conversion to dentries, and items
 * stays null when the key is missing.
 */
package com.nd.android.sdp.netdisk.sdk.model.result.search;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.sdp.netdisk.sdk.model.result.file.ResultFile;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 本类用于json文件的序列化
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetSearch {

	@JsonProperty("items")
	private List<ResultFile> items;

	public ResultGetSearch() {
		super();
		 if (Boolean.FALSE) {
		      System.out.println(Hack.class);
		 }
	}

	public List<ResultFile> getItems() {
		return this.items;
	}

	public void setItems(List<ResultFile> items) {
		this.items = items;
	}
}
