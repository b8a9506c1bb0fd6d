/*
 * Holds one announcement in a group's list and is the element type of GroupAdList.items. It
 * carries the group id gid but no title, content or targets. Jackson maps it from JSON. As a
 * Parcelable it is written field by field, and GroupAdList relies on this class's writeToParcel
 * and CREATOR to move its whole list through a Parcel.
 */
package com.nd.module_groupad.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description ：群公告列表保存的对象
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GroupAdInfo implements Parcelable {
    // 公告id
    @JsonProperty(value = "ad_id")
    private int ad_id;
    /**
     * Always present in written JSON, because a primitive int cannot be null and so is not
     * filtered by NON_NULL.
     */
    @JsonProperty(value = "flag")
    private int flag;
    // url
    @JsonProperty(value = "detail_url")
    private String detail_url;
    // 图片
    @JsonProperty(value = "img_dentryid")
    private String img_dentryid;
    // 群id
    @JsonProperty(value = "gid")
    private int gid;
    // 是否是置顶
    @JsonProperty(value = "is_top")
    private int is_top;
    // 创建时间
    @JsonProperty(value = "create_time")
    private String create_time;
    // 创建用户id
    @JsonProperty(value = "uid")
    private String uid;
    //开始时间
    @JsonProperty(value = "time_start")
    private String time_start;
    // 结束时间
    @JsonProperty(value = "time_end")
    private String time_end;

    /**
     * Jackson uses this no-arg constructor to create each element when it fills GroupAdList.items
     * from a JSON array.
     */
    public GroupAdInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the ten values in the same order writeToParcel writes them. gid comes between
     * img_dentryid and is_top, which differs from GroupAdDetail, so the two layouts are not
     * interchangeable.
     */
    protected GroupAdInfo(Parcel in) {
        ad_id = in.readInt();
        flag = in.readInt();
        detail_url = in.readString();
        img_dentryid = in.readString();
        gid = in.readInt();
        is_top = in.readInt();
        create_time = in.readString();
        uid = in.readString();
        time_start = in.readString();
        time_end = in.readString();
    }

    /**
     * 0 means no file descriptors are among the contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getAd_id() {
        return ad_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public int getFlag() {
        return flag;
    }

    public int getGid() {
        return gid;
    }

    public String getImg_dentryid() {
        return img_dentryid;
    }

    public int getIs_top() {
        return is_top;
    }

    public String getTime_end() {
        return time_end;
    }

    public String getTime_start() {
        return time_start;
    }

    public String getUid() {
        return uid;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setImg_dentryid(String img_dentryid) {
        this.img_dentryid = img_dentryid;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Besides direct use, this runs once per element when GroupAdList writes its items with
     * writeTypedList. Any change in order must be matched in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ad_id);
        dest.writeInt(flag);
        dest.writeString(detail_url);
        dest.writeString(img_dentryid);
        dest.writeInt(gid);
        dest.writeInt(is_top);
        dest.writeString(create_time);
        dest.writeString(uid);
        dest.writeString(time_start);
        dest.writeString(time_end);
    }

    /**
     * GroupAdList passes this CREATOR to createTypedArrayList, so each list element is rebuilt
     * through the Parcel constructor above.
     */
    public static final Parcelable.Creator<GroupAdInfo> CREATOR = new Parcelable.Creator<GroupAdInfo>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public GroupAdInfo createFromParcel(Parcel in) {
            return new GroupAdInfo(in);
        }

        // Returns an array of nulls of the requested size for the Parcel code to fill.
        @Override
        public GroupAdInfo[] newArray(int size) {
            return new GroupAdInfo[size];
        }
    };
}
