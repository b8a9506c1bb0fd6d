package com.nd.hy.android.course.intermediary;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.course.activity.CourseNoteActivity;
import com.nd.hy.android.course.adapter.LoadMoreIntermediary;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.elearning.course.data.model.CourseNote;

/**
 * The course's notes: text and time each; a tap opens the note in the editor.
 */
public class NoteListIntermediary extends LoadMoreIntermediary<CourseNote> {

    private final String mCourseId;

    public NoteListIntermediary(Context context, String courseId) {
        super(context);
        // The course that every note row belongs to; it is passed on when a note opens.
        mCourseId = courseId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_item_note;
    }

    @Override
    protected void bind(View itemView, final CourseNote item, int position) {
        ((TextView) itemView.findViewById(R.id.course_tv_note_content)).setText(item.getContent());
        ((TextView) itemView.findViewById(R.id.course_tv_note_time)).setText(item.getUpdateTime());
        // Set on every bind, so a recycled row opens the note it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CourseNoteActivity.class);
                intent.putExtra(CourseLaunchUtil.EXTRA_COURSE_ID, mCourseId);
                // The note itself goes along, so the editor changes this note rather than writing
                // a new one.
                intent.putExtra(CourseLaunchUtil.EXTRA_COURSE_NOTE, item);
                mContext.startActivity(intent);
            }
        });
    }
}
