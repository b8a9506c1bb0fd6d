/*
 * Represents a file or directory entry that Android components pass to each other as a Parcelable.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them, and
 * CREATOR rebuilds instances through that constructor. Equality and hashing rest on the numeric id
 * alone, and setName also derives the extension from the name.
 */
package com.nd.android.sdp.netdisk.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public class NetDiskDentry implements Parcelable{

    /**
     * Stays -1 until it is set. Because equals and hashCode compare only this value, two entries
     * that still have the default id count as equal.
     */
    private long    id = -1;
    private long	parentId = -1;
    private String  dentry_id;
    private String  uid;
    private String  path;
    // 0:文件 1:目录
    private int   is_dir;
    private int is_top;
    private String  name;
    private long    size;
    private String  mime;
    private String  ext;
    private long    create_time;
    private String  create_time_stamp;
    private long    update_time;
    private String  update_time_stamp;
    private String  md5;
    private String  file_type;
    /**
     * 加密标识
     */
    private int secret;

    // 0:文件 1:目录
    public static final int IS_DIR_FILE = 0;
    public static final int IS_DIR_DIRECTORY = 1;

    public NetDiskDentry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the values in the same order and with the same types as writeToParcel. A mismatch in
     * any position shifts every later field.
     */
    protected NetDiskDentry(Parcel in) {
        id = in.readLong();
        dentry_id = in.readString();
        uid = in.readString();
        parentId = in.readLong();
        path = in.readString();
        is_dir = in.readInt();
        is_top = in.readInt();
        name = in.readString();
        create_time = in.readLong();
        create_time_stamp = in.readString();
        update_time = in.readLong();
        update_time_stamp = in.readString();
        mime = in.readString();
        md5 = in.readString();
        size = in.readLong();
        ext = in.readString();
        file_type = in.readString();
        secret = in.readInt();
    }

    /**
     * Two entries with the same id are equal even if their names, paths or other fields differ.
     */
    @Override
	public boolean equals(Object obj) {
		if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetDiskDentry)) {
            return false;
        }
        NetDiskDentry otherDentry = (NetDiskDentry) obj;
		return id == otherDentry.id;
	}

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Long getCreateTime() {
        return create_time;
    }

    public String getCreateTimeStamp() {
        return create_time_stamp;
    }

    public String getDentryId() {
        return dentry_id;
    }

    public String getExt() {
        return ext;
    }

    public String getFileType() {
        return file_type;
    }

    public long getId() {
        return id;
    }

    public int getIsDir() {
        return is_dir;
    }

    public int getIsTop() {
        return is_top;
    }

    public String getMd5() {
        return md5;
    }

    public String getMime() {
        return mime;
    }

    public String getName() {
        return name;
    }

    public long getParentId() {
        return parentId;
    }

    public String getPath() {
        return path;
    }

    public int getSecret() {
        return secret;
    }

    public long getSize() {
        return size;
    }

    public String getUid() {
        return uid;
    }

    public Long getUpdateTime() {
        return update_time;
    }

    public String getUpdateTimeStamp() {
        return update_time_stamp;
    }

    /**
     * Hashes the decimal text of id, which keeps it consistent with equals: equal ids give equal
     * strings and so equal hashes.
     */
    @Override
	public int hashCode() {
		return String.valueOf(id).hashCode();
	}

	/**
	 * Passing null throws NullPointerException when the Long is unboxed into the primitive field.
	 */
	public void setCreateTime(Long createTime) {
        this.create_time = createTime;
    }

    public void setCreateTimeStamp(String createTimeStamp) {
        this.create_time_stamp = createTimeStamp;
    }

    public void setDentryId(String dentryId) {
        this.dentry_id = dentryId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFileType(String fileType) {
        this.file_type = fileType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsDir(int isDir) {
        this.is_dir = isDir;
    }

    public void setIsTop(int isTop) {
        this.is_top = isTop;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    /**
     * When the name contains a dot, ext becomes the substring from the last dot onward, with the
     * dot included. For example, "report.v2.pdf" gives ".pdf" and ".bashrc" gives ".bashrc". A
     * name without a dot leaves any earlier ext unchanged.
     */
    public void setName(String name) {
        this.name = name;
        if (!TextUtils.isEmpty(this.name) && this.name.contains(".")){
        	this.setExt(this.name.substring(this.name.lastIndexOf("."), this.name.length()));
        }
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setPath(String path) {
        this.path = path;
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

    public void setUpdateTime(Long updateTime) {
        this.update_time = updateTime;
    }

    public void setUpdateTimeStamp(String updateTimeStamp) {
        this.update_time_stamp = updateTimeStamp;
    }

    /**
     * Rebuilds entries through the Parcel constructor. newArray only allocates the array, so its
     * slots start as null.
     */
    public static final Creator<NetDiskDentry> CREATOR = new Creator<NetDiskDentry>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public NetDiskDentry createFromParcel(Parcel in) {
            return new NetDiskDentry(in);
        }

        @Override
        public NetDiskDentry[] newArray(int size) {
            return new NetDiskDentry[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 18 values, and this order is the contract the Parcel constructor reads back. A new
     * field must go in the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(dentry_id);
        dest.writeString(uid);
        dest.writeLong(parentId);
        dest.writeString(path);
        dest.writeInt(is_dir);
        dest.writeInt(is_top);
        dest.writeString(name);
        dest.writeLong(create_time);
        dest.writeString(create_time_stamp);
        dest.writeLong(update_time);
        dest.writeString(update_time_stamp);
        dest.writeString(mime);
        dest.writeString(md5);
        dest.writeLong(size);
        dest.writeString(ext);
        dest.writeString(file_type);
        dest.writeInt(secret);
    }
}
