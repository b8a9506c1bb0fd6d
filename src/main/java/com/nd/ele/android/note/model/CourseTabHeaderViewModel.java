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

    /**
     * Base of the note component's page URIs. The page name and query are appended to it.
     */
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

    public boolean isStartStudyYet() {
        return mStartStudyYet;
    }

    public int getNum() {
        return mNum;
    }

    public String getCourseNotStartNoteCount() {
        return mCourseNotStartNoteCount;
    }

    public void addNote() {
        // The target id is URI-encoded, so characters such as & or ? in it can't break the query.
        AppFactory.instance().goPage(mContext, CMP_NOTE + "add_note?target_id=" + Uri.encode(mTargetId));
    }

    public void jumpToAllNotesActivity() {
        // Same target as addNote. Only the page differs.
        AppFactory.instance().goPage(mContext, CMP_NOTE + "my_note?target_id=" + Uri.encode(mTargetId));
    }
}
