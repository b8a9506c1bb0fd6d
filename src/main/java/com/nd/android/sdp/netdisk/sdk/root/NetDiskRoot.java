/*
 * Carries a tenant's net disk root figures (total and used amounts, directory and file counts, and
 * a path string) as a Parcelable, so Android can pass them between components. writeToParcel and
 * the Parcel constructor must write and read the same six values in the same order, and CREATOR
 * routes unparceling to that constructor. Instances are filled through setters, for example by
 * ResultGetRoot.buildNetDiskRoot, and are stored by NetDiskRootCache.
 */
package com.nd.android.sdp.netdisk.sdk.root;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.sdp.imapp.fix.Hack;

public class NetDiskRoot implements Parcelable {
	private String				tenantId;
	private long				total;
	private long				used;
	private long				dirNum;
	private long				fileNum;
	private String				csPath;
	/**
	 * The framework reads this public static CREATOR field to rebuild objects. createFromParcel
	 * and newArray delegate to the helper methods below, which call the Parcel constructor or
	 * allocate an array of null slots.
	 */
	public static final Creator<NetDiskRoot> CREATOR = new Creator() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		public NetDiskRoot createFromParcel(Parcel source) {
			return createRoot(source);
		}

		public NetDiskRoot[] newArray(int size) {
			return createRootArray(size);
		}

		public NetDiskRoot createRoot(Parcel source) {
			return new NetDiskRoot(source);
		}

		public NetDiskRoot[] createRootArray(int size) {
			return new NetDiskRoot[size];
		}
	};

	public NetDiskRoot() {
		 if (Boolean.FALSE) {
		      System.out.println(Hack.class);
		 }
	}

	/**
	 * Reads in exactly the order writeToParcel writes: a String, four longs, then a String.
	 * Changing either method alone shifts every later field.
	 */
	protected NetDiskRoot(Parcel in) {
		this.tenantId = in.readString();
		this.total = in.readLong();
		this.used = in.readLong();
		this.dirNum = in.readLong();
		this.fileNum = in.readLong();
		this.csPath = in.readString();
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getCsPath() {
		return this.csPath;
	}

	public void setUsed(long used) {
		this.used = used;
	}

	public void setCsPath(String csPath) {
		this.csPath = csPath;
	}

	public void setDirNum(long dirNum) {
		this.dirNum = dirNum;
	}

	public void setFileNum(long fileNum) {
		this.fileNum = fileNum;
	}

	public int describeContents() {
		return 0;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("tenant_id-->").append(this.tenantId).append("\n");
		builder.append("total-->").append(this.total).append("\n");
		builder.append("used-->").append(this.used).append("\n");
		builder.append("dir_num-->").append(this.dirNum).append("\n");
		builder.append("file_num-->").append(this.fileNum).append("\n");
		builder.append("cs_path-->").append(this.csPath).append("\n");
		return builder.toString();
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.tenantId);
		dest.writeLong(this.total);
		dest.writeLong(this.used);
		dest.writeLong(this.dirNum);
		dest.writeLong(this.fileNum);
		dest.writeString(this.csPath);
	}
}
