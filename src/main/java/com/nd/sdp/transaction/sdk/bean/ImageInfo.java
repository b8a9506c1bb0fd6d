/*
 * ImageInfo describes one image: a remote url, a local path, a dentry id, a standard image url,
 * location text, a time value and a zip flag. Gson handles the exposed fields. writeToParcel and
 * the Parcel constructor carry all seven fields in one fixed order. equals and hashCode let
 * instances be matched in collections.
 */
package com.nd.sdp.transaction.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.nd.sdp.imapp.fix.Hack;

public class ImageInfo implements Parcelable{

    private static final long serialVersionUID = 8642698875877603488L;

    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("local_path")
    private String localPath;
    @Expose
    @SerializedName("dentry_id")
    private String dentryId;
    @DatabaseField(columnName = "standard_img_url")
    @Expose
    @SerializedName("standard_img_url")
    private String standardImgUrl;
    /**
     * No Expose, so isZip travels only by Parcel, where it is packed into one byte.
     */
    private boolean isZip;
    @Expose
    @SerializedName("location")
    private String location;
    /**
     * A primitive long, so a missing "time" key leaves 0, and that 0 still counts in equals and
     * hashCode.
     */
    @Expose
    @SerializedName("time")
    private long time;

    public ImageInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The read order is url, dentryId, standardImgUrl, location, time, localPath, isZip. This
     * differs from the field declaration order: localPath comes after time, matching writeToParcel
     * rather than the field list.
     */
    protected ImageInfo(Parcel in) {
        url = in.readString();
        dentryId = in.readString();
        standardImgUrl = in.readString();
         location = in.readString();
         time = in.readLong();
        localPath = in.readString();
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        isZip = in.readByte() != 0;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isZip() {
        return isZip;
    }

    public void setZip(boolean zip) {
        isZip = zip;
    }

    public String getStandardImgUrl() {
        return standardImgUrl;
    }

    public void setStandardImgUrl(String standardImgUrl) {
        this.standardImgUrl = standardImgUrl;
    }

    /**
     * Two images are equal when time, url, dentryId, localPath and location all match, and null
     * equals only null. standardImgUrl and isZip are ignored, so copies that differ only in those
     * count as the same image.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageInfo imageInfo = (ImageInfo) o;

        if (time != imageInfo.time) return false;
        if (url != null ? !url.equals(imageInfo.url) : imageInfo.url != null) return false;
        if (dentryId != null ? !dentryId.equals(imageInfo.dentryId) : imageInfo.dentryId != null)
            return false;
        if (localPath != null ? !localPath.equals(imageInfo.localPath) : imageInfo.localPath != null)
            return false;
        return location != null ? location.equals(imageInfo.location) : imageInfo.location == null;

    }

    /**
     * Uses url, location and time, a subset of the equals fields, so equal objects still hash
     * alike. Example: url "a", location null, time 0 gives 97, then 31*97+0 = 3007, then 31*3007+0
     * = 93217.
     */
    @Override
    public int hashCode() {
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (location != null ? location.hashCode() : 0);
        // Folds the high 32 bits of the long into the low ones before the int cast, as
        // Long.hashCode does.
        result = 31 * result + (int) (time ^ (time >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Prints only url, location and time, so two unequal images can print the same text.
        return "ImageInfo{" +
                "url='" + url + '\'' +
                ", location='" + location + '\'' +
                ", time=" + time +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(dentryId);
        dest.writeString(standardImgUrl);
        dest.writeString(location);
        dest.writeLong(time);
        dest.writeString(localPath);
        dest.writeByte((byte) (isZip ? 1 : 0));
    }


    /**
     * Android finds this static CREATOR by name when rebuilding ImageInfo from a Parcel.
     */
    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
