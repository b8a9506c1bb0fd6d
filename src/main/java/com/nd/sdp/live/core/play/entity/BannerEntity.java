/*
 * One promotional banner as sent by the banner API and shown on the live list page. Jackson fills
 * the snake_case fields from JSON and skips unknown keys. link_type decides what a tap opens, and
 * link_value holds the target. Instances travel between Android components through the Parcelable
 * methods at the bottom, which must keep their fields in the same order.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.core.base.BaseEntity;
import com.nd.smartcan.content.CsManager;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class BannerEntity extends BaseEntity {
    @JsonProperty("banner_id")
    private int banner_id;
    @JsonProperty("object_id")
    private String object_id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("link_type")
    private int link_type;
    @JsonProperty("link_value")
    private String link_value;
    @JsonProperty("mobile_image")
    private String mobile_image;
    @JsonProperty("pc_image")
    private String pc_image;
    @JsonProperty("update_time")
    private String update_time;
    @JsonProperty("sort")
    private String sort;

    /**
     * link_type 1 marks a live banner, 0 a web banner and 2 a replay banner. Any other value makes
     * all three checks false.
     */
    public boolean isLiveBanner() {
        return this.link_type == 1;
    }

    public boolean isWebBanner() {
        return this.link_type == 0;
    }

    public boolean isReplayBanner() {
        return this.link_type == 2;
    }

    public String getBannerPath() {
        return "";
    }

    public int getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(int banner_id) {
        this.banner_id = banner_id;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLink_type() {
        return link_type;
    }

    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    public String getLink_value() {
        return link_value;
    }

    public void setLink_value(String link_value) {
        this.link_value = link_value;
    }

    public String getMobile_image() {
        return mobile_image;
    }
    /**
     * Turns the stored mobile_image value into a downloadable address through CsManager, while
     * getMobile_image returns the raw stored value.
     */
    public String mobileImagePath(){
        return CsManager.getDownCsUrlByRangeDen(mobile_image);
    }

    public void setMobile_image(String mobile_image) {
        this.mobile_image = mobile_image;
    }

    public String getPc_image() {
        return pc_image;
    }

    public void setPc_image(String pc_image) {
        this.pc_image = pc_image;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }


    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (int, three strings, int, five strings) must match the read order in the
        // Parcel constructor exactly. Adding a field means changing both places at the same
        // position.
        dest.writeInt(this.banner_id);
        dest.writeString(this.object_id);
        dest.writeString(this.name);
        dest.writeInt(this.link_type);
        dest.writeString(this.link_value);
        dest.writeString(this.mobile_image);
        dest.writeString(this.pc_image);
        dest.writeString(this.update_time);
        dest.writeString(this.sort);
    }

    public BannerEntity() {
    }

    /**
     * Used only by CREATOR. It reads fields back in the order writeToParcel wrote them.
     */
    protected BannerEntity(Parcel in) {
        this.banner_id = in.readInt();
        this.object_id = in.readString();
        this.name = in.readString();
        this.link_type = in.readInt();
        this.link_value = in.readString();
        this.mobile_image = in.readString();
        this.pc_image = in.readString();
        this.update_time = in.readString();
        this.sort = in.readString();
    }

    /**
     * Android requires this static CREATOR to rebuild BannerEntity objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<BannerEntity> CREATOR = new Parcelable.Creator<BannerEntity>() {
        @Override
        public BannerEntity createFromParcel(Parcel source) {
            return new BannerEntity(source);
        }

        @Override
        public BannerEntity[] newArray(int size) {
            return new BannerEntity[size];
        }
    };
}
