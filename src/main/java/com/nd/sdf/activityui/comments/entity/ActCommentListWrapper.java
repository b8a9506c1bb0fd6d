package com.nd.sdf.activityui.comments.entity;

import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;

/** A page of an activity's comments as the comment service returns it. */
public class ActCommentListWrapper {
    private final CmtIrtCommentList mList;

    public ActCommentListWrapper(CmtIrtCommentList list) {
        // A null page becomes an empty one, so getList never returns null.
        mList = list == null ? new CmtIrtCommentList() : list;
    }

    public CmtIrtCommentList getList() {
        return mList;
    }
}
