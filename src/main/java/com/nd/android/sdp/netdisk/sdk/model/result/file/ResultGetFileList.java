/*
 * Holds a file-list response: the total count the server reports and the returned items, both
 * bound by Jackson. buildNetDiskDentryList converts each item through
 * ResultFile.buildNetDiskDentry into a new list.
 */
package com.nd.android.sdp.netdisk.sdk.model.result.file;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 本类用于存储文件列表查询结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetFileList {
	@JsonProperty("total")
	private int total;
	@JsonProperty("items")
	private List<ResultFile> items;

	public ResultGetFileList() {
		super();
		 if (Boolean.FALSE) {
		      System.out.println(Hack.class);
		 }
	}

	/**
	 * 将ResultFile对象转换为netdiskDentry对象
	 */
	public List<NetDiskDentry> buildNetDiskDentryList() {
		List<NetDiskDentry> dentries = null;
		// Returns null, not an empty list, when items is absent. Null elements are skipped, so
		// items [a, null, b] yields two dentries, and the list size can differ from total.
		if (this.items == null) {
			dentries = null;
		} else {
			dentries = new ArrayList<NetDiskDentry>();
			Iterator<ResultFile> iter = this.items.iterator();
			while (iter.hasNext()) {
				ResultFile item = iter.next();
				if (item != null) {
					dentries.add(item.buildNetDiskDentry());
				}
			}
		}
		return dentries;
	}

	public List<ResultFile> getItems() {
		return this.items;
	}

	public int getTotal() {
		return this.total;
	}

	public void setItems(List<ResultFile> items) {
		this.items = items;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
