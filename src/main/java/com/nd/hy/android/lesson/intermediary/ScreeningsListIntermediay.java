package com.nd.hy.android.lesson.intermediary;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.activity.ScreeningsEnrollActivity;
import com.nd.hy.android.lesson.core.utils.TimeUtils;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.model.OfflineCourseInfo;
import com.nd.hy.android.lesson.data.serializable.OfflineCourseScreenItem;

/**
 * The offline course's sessions: name, time and place; a tap opens the session's enrol page
 * with the session and the course.
 */
public class ScreeningsListIntermediay extends ListIntermediary<OfflineCourseScreenItem> {

    private OfflineCourseInfo mOfflineCourseInfo;
    private CourseVo mCourseInfo;

    public ScreeningsListIntermediay(Context context) {
        super(context);
    }

    /**
     * The click reads both course fields when the row is tapped, not when it is bound, so setting
     * them after the list shows still reaches the enrol page; unset, they go as null extras.
     */
    public void setOfflineCourseInfo(OfflineCourseInfo offlineCourseInfo) {
        mOfflineCourseInfo = offlineCourseInfo;
    }

    public void setCourseInfo(CourseVo courseInfo) {
        mCourseInfo = courseInfo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_item_screening;
    }

    @Override
    protected void bind(View itemView, final OfflineCourseScreenItem item, int position) {
        ((TextView) itemView.findViewById(R.id.e_lesson_name)).setText(item.getName());
        ((TextView) itemView.findViewById(R.id.e_lesson_time)).setText(
                mContext.getString(R.string.e_lesson_time_range, TimeUtils.getIsoChinaTime(item.getStartTime()),
                        TimeUtils.getIsoChinaTime(item.getEndTime())));
        ((TextView) itemView.findViewById(R.id.e_lesson_detail_location)).setText(item.getLocation());
        // A new listener is set on every bind, so a recycled row opens the item it was last bound
        // to.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ScreeningsEnrollActivity.class);
                // The session goes with the course's offline info and course info, under fixed
                // keys.
                intent.putExtra("offline_course_screen_item", item);
                intent.putExtra("offline_course_info", mOfflineCourseInfo);
                intent.putExtra("course_info", mCourseInfo);
                mContext.startActivity(intent);
            }
        });
    }
}
