/*
 * Describes a video by address, length in milliseconds, size, md5, pixel width and height, and an
 * ImageElement preview, with Jackson JSON keys. It is parcelled with the preview nested as a
 * Parcelable at the end, so ImageElement's own parcel layout is part of this one.
 */
package com.nd.android.contentwidget.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 视频元素
 */
public class VideoElement extends BaseStandardElement implements Parcelable {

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
	
	/**
	 * 文件宽度
	 */
	@JsonProperty("width")
	private int mWidth;

	/**
	 * 文件高度
	 */
	@JsonProperty("height")
	private int mHeight;
	
	/**
	 * 文件预览
	 */
	@JsonProperty("preview")
	private ImageElement mPreview;
	
	public VideoElement(){
		
	}
	
	/**
	 * 0 because neither this element nor the nested preview writes file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is mime, src, dura, size, width, height, md5, preview; md5 comes after the ints
		// here, unlike its declaration position, and createLocationVideoElementParcel reads in
		// this same order.
		dest.writeString(getMime());
		dest.writeString(mSrc);
		dest.writeInt(mDura);
		dest.writeInt(mSize);
		dest.writeInt(mWidth);
		dest.writeInt(mHeight);
		dest.writeString(mMd5);
		// A null preview is written as a null marker and reads back as null.
		dest.writeParcelable(mPreview, flags);
	}

	public static final Creator<VideoElement> CREATOR = new Creator<VideoElement>() {

		@Override
		public VideoElement createFromParcel(Parcel in) {
			return createLocationVideoElementParcel(in);
		}

		@Override
		public VideoElement[] newArray(int size) {
			return new VideoElement[size];
		}
		
	};

	/**
	 * The four ints are read by position only, so reordering them on one side swaps duration,
	 * size, width or height silently; the preview's class is resolved with the context class
	 * loader.
	 */
	private static VideoElement createLocationVideoElementParcel(Parcel in) {
		VideoElement videoElement = new VideoElement();
		
		videoElement.setMime(in.readString());
		videoElement.mSrc = in.readString();
		videoElement.mDura = in.readInt();
		videoElement.mSize = in.readInt();
		videoElement.mWidth = in.readInt();
		videoElement.mHeight = in.readInt();
		videoElement.mMd5 = in.readString();
		videoElement.mPreview = in.readParcelable(Thread.currentThread().getContextClassLoader());
		
		return videoElement;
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

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int pWidth) {
        mWidth = pWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int pHeight) {
        mHeight = pHeight;
    }

    public ImageElement getPreview() {
        return mPreview;
    }

    public void setPreview(ImageElement pPreview) {
        mPreview = pPreview;
    }

}
