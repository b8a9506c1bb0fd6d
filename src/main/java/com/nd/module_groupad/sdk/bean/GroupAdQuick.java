/*
 * Request body for quick creation, which carries a detail_url instead of a title, content or
 * times. Jackson writes the five annotated fields as JSON, skipping null strings and lists. As a
 * Parcelable it writes flag, detail_url, img_dentryid, targets and is_top in that order, and the
 * Parcel constructor must read them back the same way.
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
 * Description ：快速创建
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GroupAdQuick implements Parcelable, Cloneable {
    /**
     * As a primitive int it is always written to JSON, as 0 if never set.
     */
    @JsonProperty(value = "flag")
    private int flag;
    @JsonProperty(value = "detail_url")
    private String detail_url;
    /* 对象ID */
    @JsonProperty(value = "img_dentryid")
    private String img_dentryid;
    /**
     * A null list is left out of the JSON, but an empty list is written as [].
     */
    @JsonProperty(value = "targets")
    private ArrayList<String> targets;
    /* 是否是置顶 */
    @JsonProperty(value = "is_top")
    private int is_top;

    public GroupAdQuick() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * The read order mirrors writeToParcel exactly, with targets read between img_dentryid and
     * is_top.
     */
    protected GroupAdQuick(Parcel in) {
        flag = in.readInt();
        detail_url = in.readString();
        img_dentryid = in.readString();
        targets = in.createStringArrayList();
        is_top = in.readInt();
    }

    /**
     * Unlike GroupAdCreate, this returns Object, so callers must cast to GroupAdQuick. The copy is
     * shallow and shares the targets list with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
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

    /**
     * Any new field must be added at the same position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(flag);
        dest.writeString(detail_url);
        dest.writeString(img_dentryid);
        dest.writeStringList(targets);
        dest.writeInt(is_top);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild GroupAdQuick objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<GroupAdQuick> CREATOR = new Parcelable.Creator<GroupAdQuick>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public GroupAdQuick createFromParcel(Parcel in) {
            return new GroupAdQuick(in);
        }

        @Override
        public GroupAdQuick[] newArray(int size) {
            return new GroupAdQuick[size];
        }
    };
}
