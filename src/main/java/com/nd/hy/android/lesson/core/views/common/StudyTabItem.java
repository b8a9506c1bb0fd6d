package com.nd.hy.android.lesson.core.views.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One tab of the study page: the fragment it shows with its arguments, its title and its type
 * (which part of the course it is). Each item gets its own id when created.
 */
public class StudyTabItem implements Parcelable {

    /**
     * Ids start at 1 and are unique only within one process. The counter restarts with the process
     * while parcelled items keep their old ids, so a restored item and a new one can share an id.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private int id;
    private int type;
    private boolean autoShow;
    private int titleResId;
    private Class<? extends Fragment> fragmentClazz;
    private Bundle arguments;

    public StudyTabItem() {
        // Only this constructor draws a new id; the Parcel constructor keeps the id that was
        // written.
        id = NEXT_ID.getAndIncrement();
    }

    @SuppressWarnings("unchecked")
    protected StudyTabItem(Parcel in) {
        // Reads in exactly the order writeToParcel writes; change both together.
        id = in.readInt();
        type = in.readInt();
        // The boolean travels as an int, 1 or 0.
        autoShow = in.readInt() == 1;
        titleResId = in.readInt();
        fragmentClazz = (Class<? extends Fragment>) in.readSerializable();
        // Reads with this class's loader so app classes inside the arguments can be unmarshalled.
        arguments = in.readBundle(StudyTabItem.class.getClassLoader());
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAutoShow() {
        return autoShow;
    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public Class<? extends Fragment> getFragmentClazz() {
        return fragmentClazz;
    }

    public void setFragmentClazz(Class<? extends Fragment> fragmentClazz) {
        this.fragmentClazz = fragmentClazz;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor field for field.
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeInt(autoShow ? 1 : 0);
        dest.writeInt(titleResId);
        dest.writeSerializable(fragmentClazz);
        dest.writeBundle(arguments);
    }

    public static final Creator<StudyTabItem> CREATOR = new Creator<StudyTabItem>() {
        @Override
        public StudyTabItem createFromParcel(Parcel in) {
            return new StudyTabItem(in);
        }

        @Override
        public StudyTabItem[] newArray(int size) {
            return new StudyTabItem[size];
        }
    };
}
