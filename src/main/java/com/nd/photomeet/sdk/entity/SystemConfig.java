/*
 * A localized configuration entry made of an id, a locale, a key and a JSON array value, all
 * filled by Jackson. getValue flattens the array into one dash-joined string for display. When
 * parceled, the array is written as its JSON text and parsed back with fastjson, after the three
 * plain strings.
 */
package com.nd.photomeet.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 系统配置
 */
public class SystemConfig implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mLocale);
        dest.writeString(mKey);
        // A null array is written as a null string, so toString is never called on null.
        dest.writeString(mValue == null ? null : mValue.toString());
    }

    public SystemConfig() {
    }

    protected SystemConfig(Parcel in) {
        mId = in.readString();
        mLocale = in.readString();
        mKey = in.readString();
        // Parses the JSON text written by writeToParcel back into an array; this read comes fourth
        // to match the write order.
        mValue = JSONArray.parseArray(in.readString());
    }

    public static final Creator<SystemConfig> CREATOR = new Creator<SystemConfig>() {
        @Override
        public SystemConfig createFromParcel(Parcel source) {
            return new SystemConfig(source);
        }

        @Override
        public SystemConfig[] newArray(int size) {
            return new SystemConfig[size];
        }
    };

    @JsonProperty("id")
    private String mId;

    @JsonProperty("locale")
    private String mLocale;

    @JsonProperty("key")
    private String mKey;

    @JsonProperty("value")
    private JSONArray mValue;

    public String getId() {
        return mId;
    }

    public void setId(String pId) {
        mId = pId;
    }

    public String getLocale() {
        return mLocale;
    }

    public void setLocale(String pLocale) {
        mLocale = pLocale;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String pKey) {
        mKey = pKey;
    }

    /**
     * Joins the elements with "-" only between them, never at the end. For example, [1, 2, 3]
     * gives "1-2-3" and ["a"] gives "a"; a null or empty array gives "".
     */
    public String getValue() {
        StringBuilder builder = new StringBuilder();
        if (mValue != null) {
            int size = mValue.size();
            for (int i = 0; i < size; i++) {
                builder.append(mValue.get(i));
                if (i != size - 1) {
                    builder.append("-");
                }
            }
        }
        return builder.toString();
    }

    /**
     * A null argument becomes an empty array, so getValue then returns "". Otherwise a clone is
     * stored instead of the caller's array.
     */
    public void setValue(JSONArray pValue) {
        if (pValue == null) {
            mValue = new JSONArray();
        } else {
            mValue = (JSONArray) pValue.clone();
        }
    }
}
