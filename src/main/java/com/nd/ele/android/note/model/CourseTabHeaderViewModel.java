package com.nd.ele.android.note.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.net.Uri;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The header of a course's note tab (IncludeEleNoteCourseTabListHeaderBinding): before the user
 * starts the course it tells how many notes the course's learners have (courseNotStartNoteCount);
 * after, how many the user has (num) with a way to all of them. The add-note button shows when
 * showInteriorAddNoteBtn is set. Both actions open the note component's pages for the target.
 */
public class CourseTabHeaderViewModel extends BaseObservable {

    /** The binding's ids of the properties (the data binding compiler's BR ids). */
    public static final int ID_COURSE_NOT_START_NOTE_COUNT = 6;
    public static final int ID_NUM = 27;
    public static final int ID_SHOW_INTERIOR_ADD_NOTE_BTN = 30;
    public static final int ID_START_STUDY_YET = 31;

    private static final String CMP_NOTE = "cmp://com.nd.sdp.component.ele-note/";

    private final Context mContext;
    private final String mTargetId;
    private boolean mShowInteriorAddNoteBtn;
    private boolean mStartStudyYet;
    private int mNum;
    private String mCourseNotStartNoteCount;

    public CourseTabHeaderViewModel(Context context, String targetId) {
        mContext = context;
        mTargetId = targetId;
    }

    public boolean isShowInteriorAddNoteBtn() {
        return mShowInteriorAddNoteBtn;
    }

    public void setShowInteriorAddNoteBtn(boolean showInteriorAddNoteBtn) {
        mShowInteriorAddNoteBtn = showInteriorAddNoteBtn;
        notifyPropertyChanged(ID_SHOW_INTERIOR_ADD_NOTE_BTN);
    }

    public boolean isStartStudyYet() {
        return mStartStudyYet;
    }

    public void setStartStudyYet(boolean startStudyYet) {
        mStartStudyYet = startStudyYet;
        notifyPropertyChanged(ID_START_STUDY_YET);
    }

    public int getNum() {
        return mNum;
    }

    public void setNum(int num) {
        mNum = num;
        notifyPropertyChanged(ID_NUM);
    }

    public String getCourseNotStartNoteCount() {
        return mCourseNotStartNoteCount;
    }

    public void setCourseNotStartNoteCount(String courseNotStartNoteCount) {
        mCourseNotStartNoteCount = courseNotStartNoteCount;
        notifyPropertyChanged(ID_COURSE_NOT_START_NOTE_COUNT);
    }

    public void addNote() {
        AppFactory.instance().goPage(mContext, CMP_NOTE + "add_note?target_id=" + Uri.encode(mTargetId));
    }

    public void jumpToAllNotesActivity() {
        AppFactory.instance().goPage(mContext, CMP_NOTE + "my_note?target_id=" + Uri.encode(mTargetId));
    }
}
