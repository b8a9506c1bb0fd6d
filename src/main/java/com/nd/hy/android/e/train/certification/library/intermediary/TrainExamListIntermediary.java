package com.nd.hy.android.e.train.certification.library.intermediary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.e.train.certification.library.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.e.train.certification.library.utils.DateUtil;
import com.nd.hy.android.e.train.certification.library.utils.TimeUtil;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a train's exam list: each exam's title and the time it is open.
 */
public class TrainExamListIntermediary implements RecyclerViewHeaderFooterAdapter.IntermediaryI<TrainExamListIntermediary.ExamViewHolder> {

    private final Context mContext;
    private final List<TrainIntroExam> mItems = new ArrayList<>();

    public TrainExamListIntermediary(Context context) {
        mContext = context;
    }

    public void setItems(List<TrainIntroExam> items) {
        mItems.clear();
        addItems(items);
    }

    public void addItems(List<TrainIntroExam> items) {
        if (items != null) {
            mItems.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExamViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_etc_item_train_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(ExamViewHolder holder, int position) {
        TrainIntroExam exam = mItems.get(position);
        holder.mTvTitle.setText(exam.getTitle());
        String start = TimeUtil.dateToString(DateUtil.format(exam.getStartTime()), "yyyy-MM-dd HH:mm");
        String end = TimeUtil.dateToString(DateUtil.format(exam.getEndTime()), "yyyy-MM-dd HH:mm");
        holder.mTvTime.setText(start.isEmpty() && end.isEmpty() ? "" : mContext.getString(R.string.ele_etc_exam_time, start, end));
    }

    public static class ExamViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvTitle;
        final TextView mTvTime;

        ExamViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_exam_title);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_exam_time);
        }
    }
}
