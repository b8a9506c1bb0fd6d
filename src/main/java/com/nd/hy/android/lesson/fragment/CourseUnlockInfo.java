/*
 * Builds a standalone view that explains what a course needs before it unlocks, from one
 * CourseInfo. The constructor inflates the layout and binds its parts through ViewModel. It then
 * shows the course-unlock section only for a nonzero unlock type, with a text picked by type and
 * one row per prior course, and shows the catalog-unlock section only for sequential courses. Each
 * row shows a passed or unpassed icon and the prior course title. Tapping the title opens that
 * course's study screen and then calls the GoCourseListener, if one is set. The listener is read
 * at click time, so setting it after construction still takes effect.
 */
package com.nd.hy.android.lesson.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.data.model.CourseInfo;
import com.nd.hy.android.lesson.utils.CourseLaunchUtil;

public class CourseUnlockInfo {

    private View mViewUnlock;
    private ViewModel mViewModel;

    public CourseUnlockInfo(Context context, CourseInfo courseInfo) {
        // Inflated with a null root, so the layout's root layout parameters are not applied until
        // the caller adds the view to a parent.
        mViewUnlock = LayoutInflater.from(context).inflate(R.layout.e_lesson_unlock_info, null);
        mViewModel = new ViewModel();
        mViewModel.init(mViewUnlock);

        if (courseInfo.getUnlockType() != 0) {
            mViewModel.rlCourseUnlock.setVisibility(View.VISIBLE);
            mViewModel.tvCourseUnlockDesc.setText(getCourseUnlockDesc(context, courseInfo.getUnlockType()));
            initUnlockList(context, courseInfo);
        } else {
            mViewModel.rlCourseUnlock.setVisibility(View.GONE);
        }

        // 目录解锁信息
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
     * Holds the four views found once in init, so the constructor and helpers do not look them up
     * again.
     */
    class ViewModel {
        RelativeLayout rlCourseUnlock;
        TextView tvCourseUnlockDesc;
        LinearLayout llUnlockList;
        RelativeLayout rlCatalogUnlock;

        public void init(View convertView) {
            this.rlCourseUnlock = (RelativeLayout) convertView.findViewById(R.id.rl_ele_lesson_course_unlock);
            this.tvCourseUnlockDesc = (TextView) convertView.findViewById(R.id.tv_ele_lesson_course_unlock_desc);
            this.llUnlockList = (LinearLayout) convertView.findViewById(R.id.ll_ele_lesson_unlock_list);
            this.rlCatalogUnlock = (RelativeLayout) convertView.findViewById(R.id.rl_ele_lesson_catalog_unlock);
        }
    }

    /**
     * Maps unlock types 1, 2 and 3 to their own strings. Any other value yields an empty string,
     * so a type of 5 shows the section with a blank description.
     */
    private String getCourseUnlockDesc(Context context, int type) {
        String desc = "";
        switch (type) {
            case 1:
                desc = context.getResources().getString(R.string.ele_lesson_course_unlock_type_1);
                break;
            case 2:
                desc = context.getResources().getString(R.string.ele_lesson_course_unlock_type_2);
                break;
            case 3:
                desc = context.getResources().getString(R.string.ele_lesson_course_unlock_type_3);
                break;
            default:
                break;
        }
        return desc;
    }

    private void initUnlockList(Context context, CourseInfo courseInfo) {
        // A null prior-course list hides the list. An empty, non-null list leaves it visible with
        // no rows.
        if (courseInfo.getPriorCourses() == null) {
            mViewModel.llUnlockList.setVisibility(View.GONE);
        } else {
            mViewModel.llUnlockList.setVisibility(View.VISIBLE);
            for (CourseInfo.PriorCourse priorCourse : courseInfo.getPriorCourses()) {
                mViewModel.llUnlockList.addView(getUnlockItemView(context, priorCourse));
            }
        }
    }

    /**
     * Each row is inflated separately with a null root and added to llUnlockList by initUnlockList
     * in list order.
     */
    private View getUnlockItemView(final Context context, final CourseInfo.PriorCourse priorCourse) {
        View view = LayoutInflater.from(context).inflate(R.layout.e_lesson_unlock_item, null);

        ImageView ivState = (ImageView) view.findViewById(R.id.tv_ele_lesson_unlock_state);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_ele_lesson_unlock_title);

        // The icon's content description changes with the icon, so screen readers announce the
        // same pass state that is drawn.
        if (priorCourse.getPassStatus()) {
            ivState.setImageResource(R.drawable.e_lesson_icon_completed);
            ivState.setContentDescription(context.getString(R.string.e_lesson_unlock_state));
        } else {
            ivState.setImageResource(R.drawable.e_lesson_icon_uncompleted);
            ivState.setContentDescription(context.getString(R.string.e_lesson_locked_state));
        }
        // An empty or null title leaves the text the layout already has.
        if (!TextUtils.isEmpty(priorCourse.getTitle())) {
            tvTitle.setText(priorCourse.getTitle());
        }

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseLaunchUtil.startCourseStudyActivity(context, priorCourse.getId());
                // The study screen is started before the listener runs, so the listener can react
                // to navigation, for example by closing the host.
                if (null != goCourseListener){
                    goCourseListener.goCourse();
                }
            }
        });

        return view;
    }

    private GoCourseListener goCourseListener;

    public void setGoCourseListener(GoCourseListener listener){
        this.goCourseListener = listener;
    }

    public interface GoCourseListener{
        public void goCourse();
    }
}
