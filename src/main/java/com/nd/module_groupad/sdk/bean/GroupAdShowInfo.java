/*
 * Carries one group ad as parsed from JSON (ad_id, detail_url, img_dentryid) and passes it between
 * Android components as a Parcelable. Jackson skips unknown properties when reading and leaves out
 * null fields when writing. writeToParcel writes the three JSON fields in a fixed order that the
 * Parcel constructor reads back. groupId is set locally after parsing, as GroupAdLoopDao does, and
 * is neither serialized to JSON nor parcelled.
 */
package com.nd.module_groupad.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GroupAdShowInfo implements Parcelable {
    public GroupAdShowInfo() {
    }

    public static final Creator<GroupAdShowInfo> CREATOR = new Creator<GroupAdShowInfo>() {
        @Override
        public GroupAdShowInfo createFromParcel(Parcel parcel) {
            return new GroupAdShowInfo(parcel);
        }

        @Override
        public GroupAdShowInfo[] newArray(int size) {
            return new GroupAdShowInfo[size];
        }
    };

    @JsonProperty("ad_id")
    private int ad_id;

    @JsonProperty("detail_url")
    private String detail_url;

    @JsonProperty("img_dentryid")
    private String img_dentryid;

    /**
     * Because writeToParcel leaves this field out, a copy rebuilt through CREATOR has groupId null
     * and the caller has to set it again.
     */
    @JsonIgnore
    private String groupId;

    /**
     * Reads have to stay in the same order and types as writeToParcel: the int first, then
     * detail_url, then img_dentryid.
     */
    protected GroupAdShowInfo(Parcel parcel) {
        this.ad_id = parcel.readInt();
        this.detail_url = parcel.readString();
        this.img_dentryid = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ad_id);
        dest.writeString(detail_url);
        dest.writeString(img_dentryid);
    }

    public int getAd_id() {
        return ad_id;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getImg_dentryid() {
        return img_dentryid;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setImg_dentryid(String img_dentryid) {
        this.img_dentryid = img_dentryid;
    }
}
