package com.nd.hy.android.e.train.certification.library.intermediary;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.e.train.certification.library.utils.DateUtil;
import com.nd.hy.android.e.train.certification.library.utils.TimeUtil;
import com.nd.hy.android.lesson.intermediary.ListIntermediary;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;

/**
 * The rows of a train's exam list: each exam's title and the time it is open.
 */
public class TrainExamListIntermediary extends ListIntermediary<TrainIntroExam> {

    public TrainExamListIntermediary(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_item_train_exam;
    }

    @Override
    protected void bind(View itemView, TrainIntroExam exam, int position) {
        ((TextView) itemView.findViewById(R.id.tv_exam_title)).setText(exam.getTitle());
        // A missing or unreadable time gives "". A server time of "2018-10-01T08:00:00.000+0800"
        // shows as the device's local time in "yyyy-MM-dd HH:mm".
        String start = TimeUtil.dateToString(DateUtil.format(exam.getStartTime()), "yyyy-MM-dd HH:mm");
        // The time line is blank only when both times are missing. If only one is missing, that
        // side of the text is empty.
        String end = TimeUtil.dateToString(DateUtil.format(exam.getEndTime()), "yyyy-MM-dd HH:mm");
        ((TextView) itemView.findViewById(R.id.tv_exam_time)).setText(start.isEmpty() && end.isEmpty() ? "" : mContext.getString(R.string.ele_etc_exam_time, start, end));
    }
}
