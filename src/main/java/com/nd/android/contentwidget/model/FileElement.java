/*
 * Describes an attached file by address, name with extension, size and md5, readable from JSON
 * through Jackson and passable in a Parcel. writeToParcel and createFileElementFromParcel keep one
 * field order that must stay in step.
 */
package com.nd.android.contentwidget.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * @description 文件元素
 */
public class FileElement extends BaseStandardElement implements Parcelable {
	
	/**
	 * 资源地址：允许临时地址和持久地址，必填
	 */
	@JsonProperty("src")
	private String mSrc;
	
	/**
	 * 文件名：包含扩展名，必填
	 */
	@JsonProperty("name")
	private String mName;
	
	/**
	 * 文件大小：选填
	 */
	@JsonProperty("size")
	private int mSize;
	
	/**
	 * 文件md5：选填
	 */
	@JsonProperty("md5")
	private String mMd5;

	public FileElement(){
		
	}
	
	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Written order is mime, src, name, size, md5; a reader using any other order would put
		// the strings into the wrong fields, for example the name into src.
		dest.writeString(getMime());
		dest.writeString(mSrc);
		dest.writeString(mName);
		dest.writeInt(mSize);
		dest.writeString(mMd5);
	}
	
	public static final Creator<FileElement> CREATOR = new Creator<FileElement>() {
		@Override
		public FileElement createFromParcel(Parcel in) {
			return createFileElementFromParcel(in);
		}
		
		@Override
		public FileElement[] newArray(int size) {
			return new FileElement[size];
		}
	};
	
	/**
	 * Mime is restored through setMime since the base field is private; the rest are assigned
	 * directly, in the written order.
	 */
	private static FileElement createFileElementFromParcel(Parcel in) {
		FileElement fileElement = new FileElement();
		
		fileElement.setMime(in.readString());
		fileElement.mSrc = in.readString();
		fileElement.mName = in.readString();
		fileElement.mSize = in.readInt();
		fileElement.mMd5 = in.readString();
		
		return fileElement;
	}


    public String getSrc() {
        return mSrc;
    }

    public void setSrc(String pFileSrc) {
        mSrc = pFileSrc;
    }

    public String getName() {
        return mName;
    }

    public void setName(String pFileName) {
        mName = pFileName;
    }

    public int getSize() {
        return mSize;
    }

    public void setSize(int pFileSize) {
        mSize = pFileSize;
    }

    public String getMd5() {
        return mMd5;
    }

    public void setMd5(String pFileMd5) {
        mMd5 = pFileMd5;
    }

}
