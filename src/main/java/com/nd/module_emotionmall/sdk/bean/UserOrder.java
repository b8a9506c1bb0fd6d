/*
 * Records one order of a package by a user: order id, package id, wallet order number, a boolean
 * status and a creation time. Jackson reads these from JSON, and they can be sent between
 * components as a Parcelable. In the parcel the status is stored as a byte, and the five values
 * are written and read in one fixed order.
 */
package com.nd.module_emotionmall.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 用户订单
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class UserOrder implements Parcelable {

    @JsonProperty("order_id")
    private String order_id;

    @JsonProperty("pkg_id")
    private String pkg_id;

    /**
    钱包订单编号
     */
    @JsonProperty("wallet_order_no")
    private String wallet_order_no;

    /**
     * Primitive boolean, so a missing JSON status reads as false, and it is always serialized
     * because NON_NULL only drops null references.
     */
    @JsonProperty("status")
    private boolean status;

    /**
     * Kept as a String, whereas PackageWrap stores its create_time as a long.
     */
    @JsonProperty("create_time")
    private String create_time;

    public UserOrder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The order must match writeToParcel: order id, package id, wallet number, status byte, time.
     */
    protected UserOrder(Parcel in) {
        order_id = in.readString();
        pkg_id = in.readString();
        wallet_order_no = in.readString();
        // Any nonzero byte means true. writeToParcel writes 1 for true and 0 for false, so true
        // goes out as 1 and comes back as 1 != 0, which is true.
        status = in.readByte() != 0;
        create_time = in.readString();
    }

    public static final Creator<UserOrder> CREATOR = new Creator<UserOrder>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public UserOrder createFromParcel(Parcel in) {
            return new UserOrder(in);
        }

        @Override
        public UserOrder[] newArray(int size) {
            return new UserOrder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPkg_id() {
        return pkg_id;
    }

    public String getWallet_order_no() {
        return wallet_order_no;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setWallet_order_no(String wallet_order_no) {
        this.wallet_order_no = wallet_order_no;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_id);
        dest.writeString(pkg_id);
        dest.writeString(wallet_order_no);
        dest.writeByte((byte) (status ? 1 : 0));
        dest.writeString(create_time);
    }
}
