/*
 * Request body for creating a group announcement. Jackson maps the annotated fields to and from
 * JSON, and the Parcelable methods let the same object pass between Android components.
 * writeToParcel and the Parcel constructor must handle the eight fields in the same order, because
 * a Parcel stores values by position only. clone gives a shallow copy, so a caller can change a
 * copy's scalar fields before sending without touching the original.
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
 * Description ：创建群公告
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GroupAdCreate implements Parcelable, Cloneable {
    /**
     * An int is never null, so NON_NULL still writes it, and a flag that was never set goes out as
     * 0.
     */
    @JsonProperty(value = "flag")
    private int flag;
    @JsonProperty(value = "title")
    private String title;
    // 内容
    @JsonProperty(value = "content")
    private String content;
    /* 对象ID */
    @JsonProperty(value = "img_dentryid")
    private String img_dentryid;
    /* 开始时间 */
    @JsonProperty(value = "time_start")
    private String time_start;
    /* 结束时间 */
    @JsonProperty(value = "time_end")
    private String time_end;
    /**
     * With NON_NULL a null list is left out of the JSON, but an empty list is still written as [].
     */
    @JsonProperty(value = "targets")
    private ArrayList<String> targets;
    /* 是否是置顶 */
    @JsonProperty(value = "is_top")
    private int is_top;

    public GroupAdCreate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the values back in exactly the order writeToParcel writes them. Swapping two reads,
     * such as title and content, would silently swap their values.
     */
    protected GroupAdCreate(Parcel in) {
        flag = in.readInt();
        title = in.readString();
        content = in.readString();
        img_dentryid = in.readString();
        time_start = in.readString();
        time_end = in.readString();
        targets = in.createStringArrayList();
        is_top = in.readInt();
    }

    /**
     * Object.clone copies field values only, so the copy and the original share one targets list.
     * Adding a target to either one shows in both.
     */
    @Override
    public GroupAdCreate clone() throws CloneNotSupportedException {
        return (GroupAdCreate) super.clone();
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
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

    public void setContent(String content) {
        this.content = content;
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

    /**
     * This order is the contract that the Parcel constructor reads back. A new field must go at
     * the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(flag);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(img_dentryid);
        dest.writeString(time_start);
        dest.writeString(time_end);
        dest.writeStringList(targets);
        dest.writeInt(is_top);
    }

    /**
     * Android rebuilds instances from a Parcel through this public static field, which must be
     * named CREATOR.
     */
    public static final Parcelable.Creator<GroupAdCreate> CREATOR = new Parcelable.Creator<GroupAdCreate>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public GroupAdCreate createFromParcel(Parcel in) {
            return new GroupAdCreate(in);
        }

        @Override
        public GroupAdCreate[] newArray(int size) {
            return new GroupAdCreate[size];
        }
    };
}
