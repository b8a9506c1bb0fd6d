package com.nd.sdp.star.wallet.module.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/** One coin and the user's balance of it, with how it is charged (cash, exchange rate) and what expires. */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class EmoneyBalanceItem implements Parcelable {
    /**
     * Jackson fills these private fields directly, under their names. There are no setters.
     */
    private String code;
    private String name;
    private String balance;
    private boolean is_double;
    private String cash;
    private String cash_prefix;
    private double exchange_rate;
    private String recharge_info;
    private String balance_expire;
    private long expire_date;
    private String expire_help_url;

    public EmoneyBalanceItem() {
    }

    /**
     * Reads must follow writeToParcel field for field. A field added on one side only shifts every
     * later value.
     */
    protected EmoneyBalanceItem(Parcel in) {
        code = in.readString();
        name = in.readString();
        balance = in.readString();
        // The boolean travels as a byte, and any nonzero byte reads as true.
        is_double = in.readByte() != 0;
        cash = in.readString();
        cash_prefix = in.readString();
        exchange_rate = in.readDouble();
        recharge_info = in.readString();
        balance_expire = in.readString();
        expire_date = in.readLong();
        expire_help_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(balance);
        dest.writeByte((byte) (is_double ? 1 : 0));
        dest.writeString(cash);
        dest.writeString(cash_prefix);
        dest.writeDouble(exchange_rate);
        dest.writeString(recharge_info);
        dest.writeString(balance_expire);
        dest.writeLong(expire_date);
        dest.writeString(expire_help_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs CREATOR to rebuild the item, e.g. from the RECHARGE_DATA extra.
     */
    public static final Creator<EmoneyBalanceItem> CREATOR = new Creator<EmoneyBalanceItem>() {
        @Override
        public EmoneyBalanceItem createFromParcel(Parcel in) {
            return new EmoneyBalanceItem(in);
        }

        @Override
        public EmoneyBalanceItem[] newArray(int size) {
            return new EmoneyBalanceItem[size];
        }
    };

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getBalance() {
        return balance;
    }

    public boolean getIsDouble() {
        return is_double;
    }

    public String getCash() {
        return cash;
    }

    public String getCashPrefix() {
        return cash_prefix;
    }

    public double getExchangeRate() {
        return exchange_rate;
    }

    public String getRechargeInfo() {
        return recharge_info;
    }

    public String getBalance_expire() {
        return balance_expire;
    }

    public long getExpire_date() {
        return expire_date;
    }

    public String getExpire_help_url() {
        return expire_help_url;
    }
}
