/*
 * Holds a place as longitude and latitude doubles, an optional label and an int scale, with
 * Jackson JSON keys and a matching Parcel round trip. writeToParcel and
 * createLocationElementFromParcel share one order that must be kept in step.
 */
package com.nd.android.contentwidget.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * @description 地址元素
 */
public class LocationElement extends BaseStandardElement implements Parcelable {
	
	/**
	 * 地址经度：必填
	 */
	@JsonProperty("longitude")
	private double mLongitude;
	
	/**
	 * 地址纬度：必填
	 */
	@JsonProperty("latitude")
	private double mLatitude;
	
	/**
	 * 标记信息：地理位置标签：比如龙湖天街，选填
	 */
	@JsonProperty("label")
	private String mLabel;
	
	/**
	 * 宽度/缩放比例：选填
	 */
	@JsonProperty("scale")
	private int mScale;

	public LocationElement(){
		
	}
	
	/**
	 * 0 since only strings and numbers are written, no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is mime, longitude, latitude, label, scale; swapping the two doubles on one side
		// only would exchange the coordinates without any error being raised.
		dest.writeString(getMime());
		dest.writeDouble(mLongitude);
		dest.writeDouble(mLatitude);
		dest.writeString(mLabel);
		dest.writeInt(mScale);
	}
	
	public static final Creator<LocationElement> CREATOR = new Creator<LocationElement>() {
		
		@Override
		public LocationElement createFromParcel(Parcel in) {
			return createLocationElementFromParcel(in);
		}

		@Override
		public LocationElement[] newArray(int size) {
			return new LocationElement[size];
		}
	};
	
	/**
	 * Mime is restored through setMime because the base field is private, then each remaining
	 * field is read in the written order: two doubles, one string, one int.
	 */
	private static LocationElement createLocationElementFromParcel(Parcel in) {
		LocationElement locationElement = new LocationElement();
		
		locationElement.setMime(in.readString());
		locationElement.mLongitude = in.readDouble();
		locationElement.mLatitude = in.readDouble();
		locationElement.mLabel = in.readString();
		locationElement.mScale = in.readInt();
		
		return locationElement;
	}


    public double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(double pLongitude) {
        mLongitude = pLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(double pLatitude) {
        mLatitude = pLatitude;
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String pLabel) {
        mLabel = pLabel;
    }

    public int getScale() {
        return mScale;
    }

    public void setScale(int pScale) {
        mScale = pScale;
    }
}
