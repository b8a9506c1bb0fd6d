/*
 * Models a shared link card: title, optional ImageElement, summary, source label and a
 * HrefElement, read from JSON by Jackson. When parcelled, the two nested elements are written as
 * Parcelables inside the same Parcel, so their own field order becomes part of this one's layout.
 */
package com.nd.android.contentwidget.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 链接元素
 */
public class LinkElement extends BaseStandardElement implements Parcelable {

	/**
	 * 标题：必填
	 */
	@JsonProperty("title")
	private String mTitle;

	/**
	 * 标题图片：链接可能没有图片，不是必填的
	 */
	@JsonProperty("image")
	private ImageElement mImage;

	/**
	 * 摘要描述：选填
	 */
	@JsonProperty("summary")
	private String mSummary;

	/**
	 * 地址来源：选填
	 */
	@JsonProperty("from")
	private String mFrom;

	/**
	 * 链接地址
	 */
	@JsonProperty("href")
	private HrefElement mHref;

	public LinkElement(){
		
	}
	
	/**
	 * 0 since nothing written here, including by the nested image and href, is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getMime());
		dest.writeString(mTitle);
		// writeParcelable records the class name before the object, and a null image or href is
		// written as a null marker that readParcelable turns back into null.
		dest.writeParcelable(mImage, flags);
		dest.writeString(mSummary);
		dest.writeString(mFrom);
		dest.writeParcelable(mHref, flags);
	}

	public static final Creator<LinkElement> CREATOR = new Creator<LinkElement>() {

		@Override
		public LinkElement createFromParcel(Parcel in) {
			return createLinkElementFromParcel(in);
		}

		@Override
		public LinkElement[] newArray(int size) {
			return new LinkElement[size];
		}

	};

	private static LinkElement createLinkElementFromParcel(Parcel in) {
		LinkElement linkElement = new LinkElement();

		linkElement.setMime(in.readString());
		linkElement.mTitle = in.readString();
		// The context class loader is used to find the ImageElement and HrefElement classes named
		// in the parcel; the reads must follow writeToParcel's order exactly.
		linkElement.mImage = in.readParcelable(Thread.currentThread().getContextClassLoader());
		linkElement.mSummary = in.readString();
		linkElement.mFrom = in.readString();
		linkElement.mHref = in.readParcelable(Thread.currentThread().getContextClassLoader());

		return linkElement;
	}

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String pTitle) {
        mTitle = pTitle;
    }

    public ImageElement getImage() {
        return mImage;
    }

    public void setImage(ImageElement pImage) {
        mImage = pImage;
    }

    public String getSummary() {
        return mSummary;
    }

    public void setSummary(String pSummary) {
        mSummary = pSummary;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String pFrom) {
        mFrom = pFrom;
    }

    public HrefElement getHref() {
        return mHref;
    }

    public void setHref(HrefElement pHref) {
        mHref = pHref;
    }

}
