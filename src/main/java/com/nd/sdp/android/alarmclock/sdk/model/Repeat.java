/*
 * Models an alarm's repeat schedule as a period type plus one flag per slot, each flag being
 * NEED_ALARM (1) or DO_NOT_NEED_ALARM (-1). The type-taking constructor sizes and clears the
 * array, callers mark slots with setNeedAlarmIndex, and readers use getIndexCopy or isRepeatable.
 * The same two fields travel as JSON keys repeat_type and index, or through a Parcel.
 */
package com.nd.sdp.android.alarmclock.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;

import org.joda.time.LocalDate;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Repeat implements Parcelable {
    @JsonProperty("repeat_type")
    private RepeatType mRepeatType; // 重复周期（月、周....）
    @JsonProperty("index")
    private int[] mIndex; // 索引，表示每个周期中需要重复的天（周、月...）

    public static final int NEED_ALARM = 1; // 响应值
    public static final int DO_NOT_NEED_ALARM = -1; // 响应值

    public Repeat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Repeat(RepeatType type) {
        if (type == null) {
            throw new IllegalArgumentException("invalid repeat type");
        }
        this.mRepeatType = type;

        // Length follows the period: WEEK 7, MONTH 31, YEAR 366; DAY gets an empty array, so it
        // has no slots and isRepeatable returns false.
        switch (mRepeatType) {
            case WEEK:
                mIndex = new int[7];
                break;
            case MONTH:
                mIndex = new int[31];
                break;
            case YEAR:
                mIndex = new int[366];
                break;
            default:
                mIndex = new int[0];
        }

        for (int i = 0; i < mIndex.length; i++) {
            mIndex[i] = DO_NOT_NEED_ALARM;
        }

    }

    public RepeatType getRepeatType() {
        return mRepeatType;
    }

    public void clearRepeat() {
        for (int i = 0; i < mIndex.length; i++) {
            mIndex[i] = DO_NOT_NEED_ALARM;
        }
    }

    // 需要设置响应时使用
    public void setNeedAlarmIndex(int index) {
        // Zero-based within the period; an index outside 0..length-1 throws
        // ArrayIndexOutOfBoundsException.
        mIndex[index] = NEED_ALARM; // 需要响应则设置1
    }

    // 是否执行的copy
    public int[] getIndexCopy() {
        // A fresh array, so changes by the caller leave the stored flags untouched.
        int[] copy = new int[mIndex.length];
        System.arraycopy(mIndex, 0, copy, 0, mIndex.length);
        return copy;
    }

    // 判断是否设定循环
    public boolean isRepeatable() {
        boolean result = false;
        // Stops at the first NEED_ALARM; an all -1 or empty array yields false.
        for (int index : mIndex) {
            if (index == NEED_ALARM) {
                result = true;
                break;
            }
        }

        return result;
    }


    @Override
    public String toString() {
        return "Repeat{" +
                "mRepeatType=" + mRepeatType +
                ", mIndex=" + Arrays.toString(mIndex) +
                '}';
    }

    public static String getRepeatWeekString(Repeat repeat) {
        String result = null;
        if (repeat != null && repeat.getRepeatType() == RepeatType.WEEK) {
            StringBuilder builder = new StringBuilder();
            int[] index = repeat.getIndexCopy();
            LocalDate localDate = new LocalDate();

            // Slot i maps to ISO day i + 1, so slot 0 is Monday and slot 6 Sunday, named in the
            // default locale.
            for (int i = 0; i < index.length; i++) {
                if (index[i] == 1) {
                    builder.append(localDate.withDayOfWeek(i + 1).dayOfWeek().getAsShortText());
                    builder.append(" ");
                }
            }

            // Drops the trailing space; no marked day gives an empty string, while a null or
            // non-WEEK repeat gives null.
            if (builder.length() > 0) {
                builder.delete(builder.length() - 1, builder.length());
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * Names every position regardless of its flag value; a position past 6 makes withDayOfWeek
     * throw.
     */
    public static String[] getRepeatWeekStringArray(int[] mRepeatIndex) {
        String[] strings = new String[mRepeatIndex.length];
        LocalDate localDate = new LocalDate();
        for (int i = 0; i < mRepeatIndex.length; i++) {
            String text = localDate.withDayOfWeek(i + 1).dayOfWeek().getAsText();
            strings[i] = text;
        }
        return strings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null type is written as -1 and read back as null; the ordinal ties parcels to the
        // enum's declaration order.
        dest.writeInt(this.mRepeatType == null ? -1 : this.mRepeatType.ordinal());
        dest.writeIntArray(this.mIndex);
    }

    /**
     * Reads in the same order writeToParcel writes.
     */
    protected Repeat(Parcel in) {
        int tmpMRepeatType = in.readInt();
        this.mRepeatType = tmpMRepeatType == -1 ? null : RepeatType.values()[tmpMRepeatType];
        this.mIndex = in.createIntArray();
    }

    public static final Parcelable.Creator<Repeat> CREATOR = new Parcelable.Creator<Repeat>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Repeat createFromParcel(Parcel source) {
            return new Repeat(source);
        }

        @Override
        public Repeat[] newArray(int size) {
            return new Repeat[size];
        }
    };
}
