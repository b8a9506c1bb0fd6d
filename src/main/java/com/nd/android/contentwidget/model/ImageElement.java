/*
 * Describes an image by address, size, md5, pixel width and height, and alt text, mapped to JSON
 * by Jackson and sent between components as a Parcel. The parcel order differs from the
 * declaration order, so writeToParcel and createImageElementFromParcel must be changed together.
 * It also travels nested inside LinkElement and VideoElement parcels.
 */
package com.nd.android.contentwidget.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 图片元素
 */
public class ImageElement extends BaseStandardElement implements Parcelable {

	/**
	 * 资源地址：允许临时地址和持久地址，必填
	 */
	@JsonProperty("src")
	private String mSrc;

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
	 * 文件alt信息
	 */
	@JsonProperty("alt")
	private String mAlt;
	
	public ImageElement(){
		
	}
	
	/**
	 * 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel order is mime, src, width, height, size, alt, md5, not the declaration order; the
		// three ints sit between the two leading strings and the two trailing ones.
		dest.writeString(getMime());
		dest.writeString(mSrc);
		dest.writeInt(mWidth);
		dest.writeInt(mHeight);
		dest.writeInt(mSize);
		dest.writeString(mAlt);
		dest.writeString(mMd5);
	}

	public static final Creator<ImageElement> CREATOR = new Creator<ImageElement>() {
		@Override
		public ImageElement createFromParcel(Parcel in) {
			return createImageElementFromParcel(in);
		}

		@Override
		public ImageElement[] newArray(int size) {
			return new ImageElement[size];
		}
		
	};

	/**
	 * Reads back in exactly the written order; swapping width and size here would silently mix up
	 * the values, since all three are plain ints.
	 */
	private static ImageElement createImageElementFromParcel(Parcel in) {
		ImageElement imageElement = new ImageElement();
		
		imageElement.setMime(in.readString());
		imageElement.mSrc = in.readString();
		imageElement.mWidth = in.readInt();
		imageElement.mHeight = in.readInt();
		imageElement.mSize = in.readInt();
		imageElement.mAlt = in.readString();
		imageElement.mMd5 = in.readString();
		
		return imageElement;
	}


    public String getSrc() {
        return mSrc;
    }

    public void setSrc(String pFileSrc) {
        mSrc = pFileSrc;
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

    public String getAlt() {
        return mAlt;
    }

    public void setAlt(String pAlt) {
        mAlt = pAlt;
    }
}
