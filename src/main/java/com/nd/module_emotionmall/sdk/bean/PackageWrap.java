/*
 * Extends a package with its path, banner, cover, list position, create and modify times, and
 * per-language texts. Jackson fills the inherited and the added fields from one JSON object.
 * Parceling is layered: the Parcel constructor first lets Package read its fields and then reads
 * its own, and writeToParcel writes in the same two steps, so the base block comes first on both
 * sides. Its own CREATOR is used when a PackageWrap is read back from a parcel.
 */
package com.nd.module_emotionmall.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PackageWrap extends Package{

    @JsonProperty("path")
    private String path;

    @JsonProperty("banner")
    private String banner;

    @JsonProperty("cover")
    private String cover;

    /**
     * Starts at -1 when the JSON has no position, unlike the other numbers here, which start at 0.
     */
    @JsonProperty("position")
    private int position = -1;

    @JsonProperty("create_time")
    private long createTime;

    @JsonProperty("modify_time")
    private long modifyTime;

    /**
     * Has no JsonProperty, so Jackson maps it under the name languages through getLanguages and
     * setLanguages.
     */
    private List<PackageLanguage> languages;

    public String getBanner() {
        return banner;
    }
    public String getCover() {
        return cover;
    }
    public long getCreateTime() {
        return createTime;
    }
    public List<PackageLanguage> getLanguages() {
        return languages;
    }
    public long getModifyTime() {
        return modifyTime;
    }
    public String getPath() {
        return path;
    }
    public int getPosition() {
        return position;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }
    public void setCover(String cover) {
        this.cover = cover;
    }
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    public void setLanguages(List<PackageLanguage> languages) {
        this.languages = languages;
    }
    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Declared here so that lookup of CREATOR on this class finds a creator that builds a
     * PackageWrap and reads the extra fields, instead of the inherited Package.CREATOR.
     */
    public static final Creator<PackageWrap> CREATOR = new Creator<PackageWrap>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public PackageWrap createFromParcel(Parcel in) {
            return new PackageWrap(in);
        }

        @Override
        public PackageWrap[] newArray(int size) {
            return new PackageWrap[size];
        }
    };

    public PackageWrap() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected PackageWrap(Parcel in) {
        // Must be the first read, because writeToParcel calls super first and Package's fields
        // therefore sit at the start of the parcel.
        super(in);
        this.path = in.readString();
        this.banner = in.readString();
        this.cover = in.readString();
        this.position = in.readInt();
        this.createTime = in.readLong();
        this.modifyTime = in.readLong();
        this.languages = in.createTypedArrayList(PackageLanguage.CREATOR);
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(this.path);
        parcel.writeString(this.banner);
        parcel.writeString(this.cover);
        parcel.writeInt(this.position);
        parcel.writeLong(this.createTime);
        parcel.writeLong(this.modifyTime);
        // A null list is written as -1 and read back as null.
        parcel.writeTypedList(this.languages);
    }
}
