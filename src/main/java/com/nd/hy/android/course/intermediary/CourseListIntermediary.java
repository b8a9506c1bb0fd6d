package com.nd.hy.android.course.intermediary;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.course.adapter.LoadMoreIntermediary;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.elearning.course.data.model.CourseQueryItem;

/**
 * The listed courses: a title each; a tap opens the course's study page.
 */
public class CourseListIntermediary extends LoadMoreIntermediary<CourseQueryItem> {

    public CourseListIntermediary(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // Every row uses one layout, whose title view is filled in bind.
        return R.layout.course_item_course_list;
    }

    @Override
    protected void bind(View itemView, final CourseQueryItem item, int position) {
        ((TextView) itemView.findViewById(R.id.course_tv_course_title)).setText(item.getTitle());
        // Set on every bind, so a recycled row opens the course it now shows, by that item's
        // course id.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseLaunchUtil.startCourseStudyActivity(mContext, item.getCourseId());
            }
        });
    }
}
