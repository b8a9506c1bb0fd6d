/*
 * Holds the net disk root-directory response, bound from JSON by Jackson with unknown keys
 * ignored, and converts it into a Parcelable NetDiskRoot through buildNetDiskRoot. The conversion
 * copies field by field with two type changes: the numeric tenant id becomes a String and the int
 * file count widens to long.
 */
package com.nd.android.sdp.netdisk.sdk.model.result.root;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 本类用于存储网盘root目录查询结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetRoot {
    @JsonProperty("tenant_id")
    private long tenant_id;
    @JsonProperty("total")
    private long total;
    @JsonProperty("used")
    private long used;
    @JsonProperty("dir_num")
    private long dir_num;
    @JsonProperty("file_num")
    private int  file_num;
    @JsonProperty("cs_path")
    private String cs_path;

    public ResultGetRoot() {
        super();
        // The print never runs because Boolean.FALSE unboxes to false.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
	 * 将ResultGetRoot对象转换为NetdiskRoot对象
	 */
	public NetDiskRoot buildNetDiskRoot() {
		NetDiskRoot netdiskRoot = new NetDiskRoot();
		// String.valueOf turns a tenant id of 42 into "42". An absent tenant_id stays 0 and
		// becomes "0", which is a non-empty key that NetDiskRootCache.getRoot would accept.
		netdiskRoot.setTenantId(String.valueOf(this.tenant_id));
		netdiskRoot.setTotal(this.total);
		netdiskRoot.setUsed(this.used);
		netdiskRoot.setDirNum(this.dir_num);
		netdiskRoot.setFileNum(this.file_num);
		netdiskRoot.setCsPath(this.cs_path);
		return netdiskRoot;
	}

	public String getCs_path() {
		return this.cs_path;
	}

	public long getDir_num() {
		return this.dir_num;
	}

	public int getFile_num() {
		return this.file_num;
	}

	public long getTenant_id() {
		return this.tenant_id;
	}

	public long getTotal() {
		return this.total;
	}

	public long getUsed() {
		return this.used;
	}

	public void setCs_path(String cs_path) {
		this.cs_path = cs_path;
	}

	public void setDir_num(long dir_num) {
		this.dir_num = dir_num;
	}

	public void setFile_num(int file_num) {
		this.file_num = file_num;
	}

	public void setTenant_id(long tenant_id) {
		this.tenant_id = tenant_id;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public void setUsed(long used) {
		this.used = used;
	}

}
