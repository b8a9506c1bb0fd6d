package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.e.train.certification.data.model.TrainCourse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The elective courses to pick from: a tap picks or drops a course; the page hears the count and
 * hours picked, whether all are picked, and a warning when a course picked before is dropped.
 */
public class EleTrainSelectCourseAdapter extends RecyclerView.Adapter<EleTrainSelectCourseAdapter.SelectViewHolder> {

    private final Context mContext;
    private List<TrainCourse> mData;
    /**
     * Ids picked when setData was called; dropping one of these raises the warning.
     */
    private final Set<String> mPickedBefore = new HashSet<>();
    private OnCourseApplyItemClickListener mListener;

    public interface OnCourseApplyItemClickListener {
        void onWarn(boolean isShown);

        void onAllPick(boolean isAllPick);

        void onPickedCountChanged(int count);

        void onPickedHourChanged(double result);
    }

    public EleTrainSelectCourseAdapter(Context context) {
        mContext = context;
    }

    public void setItemClickListener(OnCourseApplyItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The list is kept, not copied; taps flip the selected flag on these same course objects.
     */
    public void setData(List<TrainCourse> data) {
        mData = data;
        mPickedBefore.clear();
        // Null data clears the picks and reports zero count, zero hours and not all picked.
        if (data != null) {
            for (TrainCourse course : data) {
                if (course.isSelected()) {
                    mPickedBefore.add(course.getCourseId());
                }
            }
        }
        notifyFragment();
    }

    public int getOptionCoursePickedCount() {
        int count = 0;
        if (mData != null) {
            for (TrainCourse course : mData) {
                // Required courses are never counted, only electives.
                if (!course.isRequire() && course.isSelected()) {
                    count++;
                }
            }
        }
        return count;
    }

    public double getPickHour() {
        double hours = 0;
        if (mData != null) {
            for (TrainCourse course : mData) {
                if (!course.isRequire() && course.isSelected()) {
                    // For example, electives of 1.5 and 2 hours picked give 3.5.
                    hours += course.getCourseHour();
                }
            }
        }
        return hours;
    }

    public boolean isAllPicked() {
        // An empty list is never all picked, but a list of only required courses is, since no
        // unpicked elective is found.
        if (mData == null || mData.isEmpty()) {
            return false;
        }
        for (TrainCourse course : mData) {
            if (!course.isRequire() && !course.isSelected()) {
                return false;
            }
        }
        return true;
    }

    /** Tells the page the picked count and hours and whether all are picked. */
    public void notifyFragment() {
        if (mListener != null) {
            mListener.onPickedCountChanged(getOptionCoursePickedCount());
            mListener.onPickedHourChanged(getPickHour());
            mListener.onAllPick(isAllPicked());
        }
    }

    @Override
    public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_etc_item_select_course, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectViewHolder holder, int position) {
        // Final so the click toggles the course bound at this position.
        final TrainCourse course = mData.get(position);
        holder.mTvTitle.setText(course.getTitle());
        holder.mTvHour.setText(TextUtil.formatDecimal(course.getCourseHour()) + " " + mContext.getString(R.string.ele_etc_progress_desc_unit));
        // Level 1 of the check drawable is unpicked, level 2 picked.
        holder.mIvCheck.setImageLevel(course.isSelected() ? 2 : 1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                course.setSelected(!course.isSelected());
                notifyDataSetChanged();
                // Warns only when the tap drops a course picked at setData time. Dropping a course
                // picked during this visit gives no warning, and onWarn(false) is never sent here.
                if (mListener != null && !course.isSelected() && mPickedBefore.contains(course.getCourseId())) {
                    mListener.onWarn(true);
                }
                // The totals are sent again after every tap.
                notifyFragment();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public static class SelectViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIvCheck;
        final TextView mTvTitle;
        final TextView mTvHour;

        SelectViewHolder(View itemView) {
            super(itemView);
            mIvCheck = (ImageView) itemView.findViewById(R.id.iv_course_check);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_course_title);
            mTvHour = (TextView) itemView.findViewById(R.id.tv_course_hour);
        }
    }
}
