/*
 * Holds an audio item's address, length in milliseconds, size and md5, mapped to JSON keys by
 * Jackson and passed between components as a Parcel. writeToParcel and the CREATOR must agree on
 * one field order.
 */
package com.nd.android.contentwidget.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * @description 音频元素
 */
public class AudioElement extends BaseStandardElement implements Parcelable {
	
	/**
	 * 资源地址：允许临时地址和持久地址，必填
	 */
	@JsonProperty("src")
	private String mSrc;
	
	/**
	 * 长度（毫秒）：必填
	 */
	@JsonProperty("dura")
	private int mDura;
	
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
	
	public AudioElement() {
	}
	
	/**
	 * 0 means the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is mime, src, dura, size, md5; createAudioElementFromParcel reads in the same
		// order, so adding a field means changing both places.
		dest.writeString(getMime());
		dest.writeString(mSrc);
		dest.writeInt(mDura);
		dest.writeInt(mSize);
		dest.writeString(mMd5);
	}
	
	public static final Creator<AudioElement> CREATOR = new Creator<AudioElement>() {
		@Override
		public AudioElement createFromParcel(Parcel in) {
			return createAudioElementFromParcel(in);
		}
		
		@Override
		public AudioElement[] newArray(int size) {
			return new AudioElement[size];
		}
	};
	
	/**
	 * Mime goes through setMime because mMime is private in BaseStandardElement; the other fields
	 * are assigned directly in the written order.
	 */
	private static AudioElement createAudioElementFromParcel(Parcel in) {
		AudioElement audioElement = new AudioElement();
		
		audioElement.setMime(in.readString());
		audioElement.mSrc = in.readString();
		audioElement.mDura = in.readInt();
		audioElement.mSize = in.readInt();
		audioElement.mMd5 = in.readString();
		
		return audioElement;
	}


    public String getSrc() {
        return mSrc;
    }

    public void setSrc(String pFileSrc) {
        mSrc = pFileSrc;
    }

    public int getDura() {
        return mDura;
    }

    public void setDura(int pDura) {
        mDura = pDura;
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
