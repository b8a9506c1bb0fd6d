/*
 * Holds the full details of one announcement, including the title and content that the list item
 * types lack. Jackson maps it from JSON, and as a Parcelable it can be passed between Android
 * components. The Parcel constructor and writeToParcel walk the twelve fields in one fixed order,
 * with ints and strings interleaved, so the two methods must always change together.
 */
package com.nd.module_groupad.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * ignoreUnknown lets a JSON object with extra keys still parse. NON_NULL leaves null strings and a
 * null targets list out when writing JSON, while the int fields are always written, as 0 if unset.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GroupAdDetail implements Parcelable {
    // 公告id
    @JsonProperty(value = "ad_id")
    private int ad_id;
    /**
     * Written to JSON even when it is 0, because a primitive is never null.
     */
    @JsonProperty(value = "flag")
    private int flag;
    // url
    @JsonProperty(value = "detail_url")
    private String detail_url;
    // 图片
    @JsonProperty(value = "img_dentryid")
    private String img_dentryid;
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
     * In a Parcel this is stored as a length followed by each string, and it is read back as a new
     * ArrayList.
     */
    @JsonProperty(value = "targets")
    private ArrayList<String> targets;
    //标题
    @JsonProperty(value = "title")
    private String title;
    //内容
    @JsonProperty(value = "content")
    private String content;

    /**
     * Jackson needs this no-arg constructor to create an instance before it sets the annotated
     * fields.
     */
    public GroupAdDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads are positional and must match writeToParcel: ad_id, flag, detail_url, img_dentryid,
     * is_top and so on. Reading is_top before img_dentryid would take a string slot as an int and
     * misalign every later field.
     */
    protected GroupAdDetail(Parcel in) {
        ad_id = in.readInt();
        flag = in.readInt();
        detail_url = in.readString();
        img_dentryid = in.readString();
        is_top = in.readInt();
        create_time = in.readString();
        uid = in.readString();
        time_start = in.readString();
        time_end = in.readString();
        targets = in.createStringArrayList();
        title = in.readString();
        content = in.readString();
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

    public String getContent() {
        return content;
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

    public String getImg_dentryid() {
        return img_dentryid;
    }

    public int getIs_top() {
        return is_top;
    }

    public ArrayList<String> getTargets() {
        return targets;
    }

    public String getTime_end() {
        return time_end;
    }

    public String getTime_start() {
        return time_start;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public void setContent(String content) {
        this.content = content;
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

    public void setImg_dentryid(String img_dentryid) {
        this.img_dentryid = img_dentryid;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public void setTargets(ArrayList<String> targets) {
        this.targets = targets;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Mirrors the Parcel constructor field for field. Adding a field here without adding it at the
     * same place there would corrupt all the values that follow it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ad_id);
        dest.writeInt(flag);
        dest.writeString(detail_url);
        dest.writeString(img_dentryid);
        dest.writeInt(is_top);
        dest.writeString(create_time);
        dest.writeString(uid);
        dest.writeString(time_start);
        dest.writeString(time_end);
        dest.writeStringList(targets);
        dest.writeString(title);
        dest.writeString(content);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild GroupAdDetail objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<GroupAdDetail> CREATOR = new Parcelable.Creator<GroupAdDetail>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public GroupAdDetail createFromParcel(Parcel in) {
            return new GroupAdDetail(in);
        }

        // Returns an array of nulls of the requested size for the Parcel code to fill.
        @Override
        public GroupAdDetail[] newArray(int size) {
            return new GroupAdDetail[size];
        }
    };
}
