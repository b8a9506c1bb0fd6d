package com.nd.hy.android.lesson.intermediary;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.model.CourseExamVM;

/**
 * The course's exams: name and time; a tap posts "exam_item_clicked" with the exam, which the
 * exam list that holds the row answers.
 */
public class CourseExamListIntermediay extends ListIntermediary<CourseExamVM> {

    public CourseExamListIntermediay(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_item_course_exam;
    }

    @Override
    protected void bind(View itemView, final CourseExamVM item, int position) {
        ((TextView) itemView.findViewById(R.id.e_lesson_tv_exam_title)).setText(item.title);
        ((TextView) itemView.findViewById(R.id.e_lesson_tv_exam_time)).setText(item.time);
        // Set on each bind, so a recycled row posts the exam it shows now, not the one it was
        // first bound to.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name must match the receiving exam list's exactly, or taps are silently
                // lost.
                EventBus.postEvent("exam_item_clicked", item);
            }
        });
    }
}
