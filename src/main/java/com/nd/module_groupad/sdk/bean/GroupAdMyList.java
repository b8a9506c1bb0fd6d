/*
 * Holds the announcement list seen by one user: the total, the items as GroupAdListInfo objects,
 * an admin indicator and the current top count. Jackson maps the private fields through their
 * annotations. In a Parcel the typed item list sits between total and is_admin, and each item is
 * written and rebuilt through GroupAdListInfo's own parcel methods.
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
 * Description ：单个用户查看的公告
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GroupAdMyList implements Parcelable {
    //该群公告总数
    @JsonProperty(value = "total")
    private int total;
    //该群公告列表
    @JsonProperty(value = "items")
    private List<GroupAdListInfo> items;
    //是否是管理员
    @JsonProperty(value = "is_admin")
    private int is_admin;
    // 当前置顶数
    @JsonProperty(value = "top_total")
    private int top_total;

    public GroupAdMyList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads total, then the nested list through GroupAdListInfo.CREATOR, then is_admin and
     * top_total. This is the same order writeToParcel uses, and a different order would misread
     * the values.
     */
    protected GroupAdMyList(Parcel in) {
        total = in.readInt();
        items = in.createTypedArrayList(GroupAdListInfo.CREATOR);
        is_admin = in.readInt();
        top_total = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public List<GroupAdListInfo> getItems() {
        return items;
    }

    public int getTop_total() {
        return top_total;
    }

    public int getTotal() {
        return total;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public void setItems(List<GroupAdListInfo> items) {
        this.items = items;
    }

    public void setTop_total(int top_total) {
        this.top_total = top_total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * writeTypedList writes the item count and then each element's fields, so the reader must know
     * the element type is GroupAdListInfo.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeTypedList(items);
        dest.writeInt(is_admin);
        dest.writeInt(top_total);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild GroupAdMyList objects from a
     * Parcel.
     */
    public static final Parcelable.Creator<GroupAdMyList> CREATOR = new Parcelable.Creator<GroupAdMyList>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public GroupAdMyList createFromParcel(Parcel in) {
            return new GroupAdMyList(in);
        }

        @Override
        public GroupAdMyList[] newArray(int size) {
            return new GroupAdMyList[size];
        }
    };
}
