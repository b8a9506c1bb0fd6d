/*
 * Builds a standalone view that explains what must be done before a course can be studied. The
 * constructor inflates the layout and binds its views through ViewModel. It then shows or hides
 * two sections from a CourseInfo: the course unlock section, with its description and prior-course
 * rows, when the unlock type is non-zero, and the catalog unlock section when the course is
 * sequential. Each prior-course row shows a passed or not-passed icon and a title; tapping the
 * title starts that course's study activity and then tells an optional GoCourseListener. Callers
 * take the result from getView.
 */
package com.nd.hy.android.course.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;

import java.util.List;

/**
 * 课程依赖信息
 */
public class CourseUnlockInfo {

    private ViewModel mViewModel;
    private View mViewUnlock;
    /**
     * Read at click time, so a listener set after construction still applies to rows already
     * built.
     */
    private GoCourseListener goCourseListener;
    public CourseUnlockInfo(Context context, CourseInfo courseInfo) {
        mViewUnlock = LayoutInflater.from(context).inflate(R.layout.course_unlock_info, null);
        mViewModel = new ViewModel();
        mViewModel.init(mViewUnlock);

        // 课件解锁说明
        if (courseInfo.getUnlockType() != 0) {
            // Only unlock type 0 hides this section; any non-zero value shows it, even one that
            // getCourseUnlockDesc does not map.
            mViewModel.rlCourseUnlock.setVisibility(View.VISIBLE);
            mViewModel.tvCourseUnlockDesc.setText(getCourseUnlockDesc(context, courseInfo.getUnlockType()));
            // 需要解锁的课件
            initUnlockList(context, courseInfo);
        } else {
            mViewModel.rlCourseUnlock.setVisibility(View.GONE);
        }

        if (courseInfo.getSequential()) {
            mViewModel.rlCatalogUnlock.setVisibility(View.VISIBLE);
        } else {
            mViewModel.rlCatalogUnlock.setVisibility(View.GONE);
        }
    }

    public View getView() {
        return mViewUnlock;
    }

    /**
     * Maps unlock types 1, 2 and 3 to their string resources; any other value returns an empty
     * string, so for example type 4 leaves the description blank.
     */
    private String getCourseUnlockDesc(Context context, int unlockType) {
        String unlockDesc = "";
        switch (unlockType) {
            case 1:
                unlockDesc = context.getResources().getString(R.string.ele_cs_course_unlock_type_1);
                break;
            case 2:
                unlockDesc = context.getResources().getString(R.string.ele_cs_course_unlock_type_2);
                break;
            case 3:
                unlockDesc = context.getResources().getString(R.string.ele_cs_course_unlock_type_3);
                break;
        }
        return unlockDesc;
    }

    private void initUnlockList(Context context, CourseInfo courseInfo) {
        // A null list hides the container, while an empty list shows it with no rows.
        if (courseInfo.getPriorCourses() == null) {
            mViewModel.llUnlockList.setVisibility(View.GONE);
        } else {
            mViewModel.llUnlockList.setVisibility(View.VISIBLE);
            List<CourseInfo.PriorCourse> priorCourses = courseInfo.getPriorCourses();
            // Rows are appended in list order, one per prior course; this runs only from the
            // constructor, so the container starts empty.
            for (CourseInfo.PriorCourse priorCourse : priorCourses) {
                View unlockItemView = getUnlockItemView(context, priorCourse);
                mViewModel.llUnlockList.addView(unlockItemView);
            }
        }
    }

    private View getUnlockItemView(final Context context, final CourseInfo.PriorCourse priorCourse) {
        View view = LayoutInflater.from(context).inflate(R.layout.course_unlock_item, null);
        ImageView ivState = (ImageView) view.findViewById(R.id.tv_ele_cs_unlock_state);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_ele_cs_unlock_title);

        // Passed courses get the completed icon and the unlocked accessibility description; all
        // others get the uncompleted icon and the locked description.
        if (priorCourse.getPassStatus()) {
            ivState.setImageResource(R.drawable.ele_cs_icon_completed);
            ivState.setContentDescription(context.getString(R.string.ele_course_unlock_state));
        } else {
            ivState.setImageResource(R.drawable.ele_cs_icon_uncompleted);
            ivState.setContentDescription(context.getString(R.string.ele_course_locked_state));
        }

        // A null or empty title leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(priorCourse.getTitle())) {
            tvTitle.setText(priorCourse.getTitle());
        }

        // Only the title is clickable, not the whole row; the study activity is started before the
        // listener is notified.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseLaunchUtil.startCourseStudyActivity(context,
                        priorCourse.getId());
                if (goCourseListener != null) {
                    goCourseListener.goCourse();
                }
            }
        });

        return view;
    }

    public void setGoCourseListener(GoCourseListener goCourseListener) {
        this.goCourseListener = goCourseListener;
    }

    public interface GoCourseListener {
        void goCourse();
    }

    /**
     * Holds the four views looked up once in init; the casts require the layout's ids to be these
     * widget types.
     */
    class ViewModel {
        RelativeLayout rlCourseUnlock;
        LinearLayout llUnlockList;
        TextView tvCourseUnlockDesc;
        RelativeLayout rlCatalogUnlock;

        public void init(View view) {
            this.rlCourseUnlock = (RelativeLayout)view.findViewById(R.id.rl_ele_cs_course_unlock);
            this.tvCourseUnlockDesc = (TextView)view.findViewById(R.id.tv_ele_cs_course_unlock_desc);
            this.llUnlockList = (LinearLayout)view.findViewById(R.id.ll_ele_cs_unlock_list);
            this.rlCatalogUnlock = (RelativeLayout)view.findViewById(R.id.rl_ele_cs_catalog_unlock);
        }
    }
}
