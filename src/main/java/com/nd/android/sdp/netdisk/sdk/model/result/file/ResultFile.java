/*
 * Holds one file or folder entry as Jackson reads it from a JSON response, with each field bound
 * to a snake_case key and unknown keys ignored. buildNetDiskDentry copies every field into a new
 * NetDiskDentry and also parses the two time strings into epoch milliseconds. ResultGetFileList
 * and ResultGetSearch hold lists of these objects, and ResultGetFileList turns its list into
 * dentries through this conversion.
 */
package com.nd.android.sdp.netdisk.sdk.model.result.file;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.model.file_type.NetDiskFileType;
import com.nd.sdp.imapp.fix.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 本类用于存储文件/文件夹属性
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultFile implements NetDiskFileType {
	@JsonProperty("id")
	private long id;
	@JsonProperty("parent_id")
	private long parent_id;
	@JsonProperty("name")
	private String name;
	@JsonProperty("dentry_id")
	private String dentry_id;
	/**
	 * The directory and top flags are ints that stay 0 when the JSON omits the key, because
	 * Jackson leaves field initializers untouched for missing properties.
	 */
	@JsonProperty("is_dir")
	private int is_dir = 0;
	@JsonProperty("is_top")
	private int is_top = 0;
	@JsonProperty("uid")
	private String uid;
	@JsonProperty("file_type")
	private String file_type;
	@JsonProperty("size")
	private long size = 0;
	@JsonProperty("mime")
	private String mime;
	@JsonProperty("md5")
	private String md5;
	@JsonProperty("create_time")
	private String create_time;
	@JsonProperty("update_time")
	private String update_time;
	@JsonProperty("secret")
	private int secret;

	public ResultFile() {
		super();
		 // Boolean.FALSE unboxes to false, so the print never runs and the block only references
		 // the Hack class.
		 if (Boolean.FALSE) {
		      System.out.println(Hack.class);
		 }
	}
	
	/**
	 * 将ResultFile对象转换为NetDiskDentry对象
	 */
	public NetDiskDentry buildNetDiskDentry() {
		NetDiskDentry dentry = new NetDiskDentry();
		dentry.setId(this.id);
		dentry.setParentId(this.parent_id);
		dentry.setName(this.name);
		dentry.setIsDir(this.is_dir);
		dentry.setIsTop(this.is_top);
		dentry.setDentryId(this.dentry_id);
		dentry.setUid(this.uid);
		dentry.setFileType(this.file_type);
		dentry.setSize(this.size);
		dentry.setMime(this.mime);
		dentry.setMd5(this.md5);
		// The raw time strings are passed on unchanged, alongside the millisecond values that are
		// set below.
		dentry.setCreateTimeStamp(this.create_time);
		dentry.setUpdateTimeStamp(this.update_time);
		dentry.setSecret(this.secret);
        // The pattern expects text in the form yyyy-MM-dd'T'HH:mm:ss.SSS followed by a numeric
        // offset such as +0800. Because the offset is read from the string, the result is an
        // absolute instant that does not depend on the device zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        // Each time is parsed in its own try, so a malformed create_time does not stop update_time
        // from being parsed. When parsing fails, only that millisecond setter is skipped and the
        // stack trace is printed.
        try {
            long createTime = simpleDateFormat.parse(this.create_time).getTime();
            dentry.setCreateTime(createTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            long updateTime = simpleDateFormat.parse(this.update_time).getTime();
            dentry.setUpdateTime(updateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
		return dentry;
	}

	public String getCreate_time() {
		return this.create_time;
	}

	public String getDentry_id() {
		return this.dentry_id;
	}

	public String getFile_type() {
		return this.file_type;
	}

	public long getId() {
		return this.id;
	}

	public int getIs_dir() {
		return this.is_dir;
	}

	public int getIs_top() {
		return this.is_top;
	}

	public String getMd5() {
		return this.md5;
	}

	public String getMime() {
		return this.mime;
	}

	public String getName() {
		return this.name;
	}

	public long getParent_id() {
		return this.parent_id;
	}

	public int getSecret() {
		return this.secret;
	}

	public long getSize() {
		return this.size;
	}

	public String getUid() {
		return this.uid;
	}

	public String getUpdate_time() {
		return this.update_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setDentry_id(String dentry_id) {
		this.dentry_id = dentry_id;
	}

	public void setFile_type(String filetype) {
		this.file_type = filetype;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIs_dir(int isdir) {
		this.is_dir = isdir;
	}

	public void setIs_top(int isTop) {
		this.is_top = isTop;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setMime(String mime) {
		this.mime = mime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParent_id(long parentid) {
		this.parent_id = parentid;
	}

	public void setSecret(int secret) {
		this.secret = secret;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUpdate_time(String updateTime) {
		this.update_time = updateTime;
	}
}
