/*
 * Holds a group's announcement list result: several counts plus a list of GroupAdInfo items.
 * Jackson fills the public fields directly or through the setters. In a Parcel the list is nested
 * between the count ints, with each item written by GroupAdInfo.writeToParcel and rebuilt through
 * GroupAdInfo.CREATOR.
 */
package com.nd.module_groupad.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * Description ：群公告列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GroupAdList implements Parcelable {
    //该群公告总数
    @JsonProperty(value = "total")
    public int total;
    //该群公告列表
    @JsonProperty(value = "items")
    public List<GroupAdInfo> items;
    // 群历史公告总数
    @JsonProperty(value = "his_total")
    public int his_total;
    // 历史置顶总数
    @JsonProperty(value = "his_top_total")
    public int his_top_total;
    // 当前置顶数
    @JsonProperty(value = "top_total")
    public int top_total;

    public GroupAdList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * createTypedArrayList reads a count and then builds each element with GroupAdInfo.CREATOR,
     * returning an ArrayList. It must sit between total and his_total, exactly where
     * writeTypedList put the list.
     */
    protected GroupAdList(Parcel in) {
        total = in.readInt();
        items = in.createTypedArrayList(GroupAdInfo.CREATOR);
        his_total = in.readInt();
        his_top_total = in.readInt();
        top_total = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getHis_top_total() {
        return his_top_total;
    }

    public int getHis_total() {
        return his_total;
    }

    public List<GroupAdInfo> getItems() {
        return items;
    }

    public int getTop_total() {
        return top_total;
    }

    public int getTotal() {
        return total;
    }

    public void setHis_top_total(int his_top_total) {
        this.his_top_total = his_top_total;
    }

    public void setHis_total(int his_total) {
        this.his_total = his_total;
    }

    public void setItems(List<GroupAdInfo> items) {
        this.items = items;
    }

    public void setTop_total(int top_total) {
        this.top_total = top_total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * writeTypedList stores the item count and then each element's own fields, with no class name.
     * The reader must therefore use GroupAdInfo.CREATOR, and any other element type would misread
     * the data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeTypedList(items);
        dest.writeInt(his_total);
        dest.writeInt(his_top_total);
        dest.writeInt(top_total);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild GroupAdList objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<GroupAdList> CREATOR = new Parcelable.Creator<GroupAdList>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public GroupAdList createFromParcel(Parcel in) {
            return new GroupAdList(in);
        }

        @Override
        public GroupAdList[] newArray(int size) {
            return new GroupAdList[size];
        }
    };
}
