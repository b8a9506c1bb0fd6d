package com.nd.hy.android.platform.course.core.views.common;

import android.os.Parcel;

/**
 * One tab of the study page: the fragment it shows with its arguments, its title and its type
 * (0 always shown, 1 catalogue, 2 exam, 3 notes, 4 FAQ, 5 certificate).
 */
public class StudyTabItem extends com.nd.hy.android.lesson.core.views.common.StudyTabItem {

    public StudyTabItem() {
    }

    protected StudyTabItem(Parcel in) {
        super(in);
    }

    /**
     * Needed so unparcelling gives this subclass, not the lesson's item; the Parcel constructor
     * reads the fields through super.
     */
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
