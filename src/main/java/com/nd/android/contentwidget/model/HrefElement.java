/*
 * Holds a link's web and mobile web addresses under the JSON keys "href_web" and "href_mobile". It
 * is parcelled on its own and also nested inside LinkElement, whose parcel layout therefore
 * includes this one.
 */
package com.nd.android.contentwidget.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * @description 超链元素
 */
public class HrefElement extends BaseStandardElement implements Parcelable {
	
	/**
	 * web地址：选填
	 */
	@JsonProperty("href_web")
	private String mHrefWeb;
	
	/**
	 * mobile web地址
	 */
	@JsonProperty("href_mobile")
	private String mHrefMobile;

	public HrefElement(){
		
	}
	
	/**
	 * 0: no file descriptors go into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Three strings in the order mime, web, mobile; createHrefElementFromParcel reads them
		// back in that order, and a null string written here reads back as null.
		dest.writeString(getMime());
		dest.writeString(mHrefWeb);
		dest.writeString(mHrefMobile);
	}
	
	public static final Creator<HrefElement> CREATOR = new Creator<HrefElement>() {
		@Override
		public HrefElement createFromParcel(Parcel in) {
			return createHrefElementFromParcel(in);
		}
		
		@Override
		public HrefElement[] newArray(int size) {
			return new HrefElement[size];
		}
		
	};
	
	private static HrefElement createHrefElementFromParcel(Parcel in) {
		HrefElement hrefElement = new HrefElement();
		
		hrefElement.setMime(in.readString());
		hrefElement.mHrefWeb = in.readString();
		hrefElement.mHrefMobile = in.readString();
		
		return hrefElement;
	}


    public String getHrefWeb() {
        return mHrefWeb;
    }

    public void setHrefWeb(String pHrefWeb) {
        mHrefWeb = pHrefWeb;
    }

    public String getHrefMobile() {
        return mHrefMobile;
    }

    public void setHrefMobile(String pHrefMobile) {
        mHrefMobile = pHrefMobile;
    }

}
