/*
 * Mouse event that carries a type code, a position and a timestamp across process boundaries.
 * writeToParcel writes the fields in a fixed order, the Parcel constructor reads them back in that
 * same order, and CREATOR rebuilds instances through that constructor.
 */
package com.nd.screen.event;

import android.os.Parcel;

/**
 * 鼠标事件，只用来传递参数
 */
public class MouseEvent extends MotionEvent {

    public float x;
    public float y;
    /**
     * Defaults to NONE, but both constructors overwrite it.
     */
    public int type = NONE;

    public MouseEvent(int type, float x, float y, long msecs) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.msecs = msecs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order type, x, y, msecs must match the reads in the Parcel constructor, or the
        // fields come back misread.
        dest.writeInt(this.type);
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
        dest.writeLong(this.msecs);
    }

    protected MouseEvent(Parcel in) {
        this.type = in.readInt();
        this.x = in.readFloat();
        this.y = in.readFloat();
        this.msecs = in.readLong();
    }

    public static final Creator<MouseEvent> CREATOR = new Creator<MouseEvent>() {
        @Override
        public MouseEvent createFromParcel(Parcel source) {
            return new MouseEvent(source);
        }

        @Override
        public MouseEvent[] newArray(int size) {
            return new MouseEvent[size];
        }
    };
}
