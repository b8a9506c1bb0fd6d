package com.nd.hy.android.e.train.certification.library.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainEnrollUtil;
import com.nd.hy.e.train.certification.data.model.TrainCourse;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.utils.TrainGoPageUtil;
import com.nd.hy.e.train.certification.data.utils.UcManagerUtil;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;

import java.util.List;

/**
 * A train's course catalogue: one card per course (cover, title, hours, required or not). A tap
 * opens the course once the user may study the train (what the intro page stored for it);
 * otherwise it tells why not. A train that needs no enrolment is joined on the first course
 * opened.
 */
public class TrainCourseAdapter extends RecyclerView.Adapter<TrainCourseAdapter.CourseViewHolder> {

    private final Context mContext;
    private final String mTrainId;
    private List<TrainCourse> mDataList;
    private List<UserPreTrainInfo> mPreTrainInfos;
    private TrainUnlockInfo mUnlockInfo;
    private OnGoEnrollListener mOnGoEnrollListener;

    public interface OnGoEnrollListener {
        void goEnroll();
    }

    public TrainCourseAdapter(Context context) {
        mContext = context;
        // From the hosting activity's "train_id" extra. With any other context it is null, and the
        // prefs file name then ends in "null".
        mTrainId = context instanceof Activity ? ((Activity) context).getIntent().getStringExtra("train_id") : null;
    }

    public void setOnGoEnrollListener(OnGoEnrollListener listener) {
        mOnGoEnrollListener = listener;
    }

    public void setDataList(List<TrainCourse> dataList) {
        // None of these setters refresh the list; the caller must notify.
        mDataList = dataList;
    }

    public void setPreTrainInfos(List<UserPreTrainInfo> preTrainInfos) {
        mPreTrainInfos = preTrainInfos;
    }

    public void setUnlockInfo(TrainUnlockInfo unlockInfo) {
        // The pre-train infos and the unlock info are read only when a course is tapped.
        mUnlockInfo = unlockInfo;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_etc_item_train_course, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        final TrainCourse course = mDataList.get(position);
        holder.mTvTitle.setText(course.getTitle());
        holder.mTvHour.setText(TextUtil.formatDecimal(course.getCourseHour()) + " " + mContext.getString(R.string.ele_etc_progress_desc_unit));
        holder.mTvRequire.setText(course.isRequire() ? R.string.ele_etc_course_require : R.string.ele_etc_course_option);
        // An empty or null cover URL shows the default picture without a Glide load.
        if (!TextUtils.isEmpty(course.getCoverUrl())) {
            Glide.with(mContext).load(FixedEbpUrl.from(course.getCoverUrl())).placeholder(R.drawable.ele_etc_default_1).into(holder.mIvCover);
        } else {
            holder.mIvCover.setImageResource(R.drawable.ele_etc_default_1);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCourse(course);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    private void openCourse(TrainCourse course) {
        // One prefs file per user and train. Each key read here falls back to 0 or false when
        // nothing has been stored.
        SharedPreferences sp = mContext.getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManagerUtil.getUserId() + mTrainId, Context.MODE_PRIVATE);
        int registType = sp.getInt("user_train_regist_type", 0);
        String tip = TrainEnrollUtil.getUnLearnTip(sp.getBoolean("user_train_is_accessed", false), registType,
                sp.getInt("user_train_study_status", 0), sp.getInt("unlock_criteria", 0), mPreTrainInfos, mUnlockInfo);
        // A non-empty tip blocks opening, and the user only sees the toast.
        if (!TextUtils.isEmpty(tip)) {
            Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
            return;
        }
        // Registration type 0 and not yet enrolled asks for enrolment, but the course still opens.
        // Without a listener, no enrolment is asked for.
        if (registType == 0 && !sp.getBoolean("is_train_enroll", false) && mOnGoEnrollListener != null) {
            mOnGoEnrollListener.goEnroll();
        }
        // Source 1 is a business course, the rest are the course component's.
        if (course.getSource() == 1) {
            // The two components take the id under different parameter names, course_id and
            // courseId.
            TrainGoPageUtil.goPage(mContext, "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=" + course.getCourseId());
        } else {
            TrainGoPageUtil.goPage(mContext, "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + course.getCourseId());
        }
    }

    public static class CourseViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIvCover;
        final TextView mTvTitle;
        final TextView mTvHour;
        final TextView mTvRequire;

        CourseViewHolder(View itemView) {
            super(itemView);
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_course_cover);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_course_title);
            mTvHour = (TextView) itemView.findViewById(R.id.tv_course_hour);
            mTvRequire = (TextView) itemView.findViewById(R.id.tv_course_require);
        }
    }
}
