/*
 * Gates opening a train's resources on whether the user still has to choose optional courses.
 * onBeforeOpenResourse reads a flag from the same per-user, per-train preferences file that the
 * course-choosing fragment clears after a successful save. When the flag is set, it refuses the
 * open and shows a dialog built from the cached train title and required hours. Confirming that
 * dialog opens the choosing activity with a minimal train object made from the same cache.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainAnalysisUtil;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainChooseCourseActivity;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.TrainCertificationConfirmDialog;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.utils.UcManagerUtil;
import com.nd.sdp.imapp.fix.Hack;

public class ShowChooseCourseHelper {

    public ShowChooseCourseHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 培训训前 打开资源的请求
     * @param activity 当前Activity
     * @param trainId 培训的ID
     * @return 是否可以打开资源
     */
    public static boolean onBeforeOpenResourse(final FragmentActivity activity, final String trainId) {
        // Returns true unless the cached flag says a choice is still needed. A missing flag
        // defaults to false, so an unknown train is allowed to open. When false is returned, the
        // dialog has already been shown and the caller should not open the resource.
        boolean canLearnAction = true;
        final SharedPreferences spCache = activity.getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManagerUtil.getUserId() + trainId, Context.MODE_APPEND);
        //判断是否需要选课 true-未选课 false-已经选课
        if (spCache.getBoolean("IS_NEED_CHOOSE_COURSE", false)) {
            canLearnAction = false;
            showGoChooseDialog(activity, trainId, spCache);
        }
        return canLearnAction;
    }

    /**
     * 显示去选课的对话框
     * @param activity 当前Activity
     * @param trainId 培训的ID
     * @param spCache SharedPreferences缓存
     */
    private static void showGoChooseDialog(final FragmentActivity activity, final String trainId, final SharedPreferences spCache) {
        TrainCertificationConfirmDialog dialog = TrainCertificationConfirmDialog.newInstance(false, true, true);
        // Missing cache entries fall back to an empty title and 0 hours, so the dialog still
        // shows, with empty values.
        String trainTitle = spCache.getString("train_title", "");
        float demendOptionHour = spCache.getFloat("demand_option_hour", 0);
        dialog.setContent(activity.getString(R.string.ele_etc_train_course_apply_hint, trainTitle, TextUtil.formatDecimal(demendOptionHour)));
        dialog.setSureStr(activity.getString(R.string.ele_etc_train_choose_course_go));
        dialog.setOnConfirmClickListener(new TrainCertificationConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                goChooseCoursePage(activity, trainId, spCache);
                TrainAnalysisUtil.ele2CourseCourse(activity);
            }

            // Cancelling only dismisses the dialog; the flag stays set, so the next open attempt
            // asks again.
            @Override
            public void onCancle() {

            }
        });

        dialog.show(activity.getSupportFragmentManager(), "ChooseCourseTipDialog");
    }

    /**
     * 跳转到选课页面
     * @param activity 当前activity
     * @param trainId 培训的ID
     * @param spCache SharedPreferences
     */
    private static void goChooseCoursePage(FragmentActivity activity, String trainId, SharedPreferences spCache) {
        Intent intent = new Intent(activity, EleTrainChooseCourseActivity.class);
        String trainCaption = spCache.getString("select_course_caption", "");
        float demendOptionHour = spCache.getFloat("demand_option_hour", 0);
        // Only the id, required hours and caption are filled in. These are the fields the choosing
        // fragment reads before it loads the courses by id.
        TrainInfoIntro trainInfoIntro = new TrainInfoIntro();
        trainInfoIntro.setId(trainId);
        trainInfoIntro.setDemandOptionHour(demendOptionHour);
        trainInfoIntro.setSelectCourseCaption(trainCaption);
        intent.putExtra("TRAIN_INFO", trainInfoIntro);
        activity.startActivity(intent);
    }

}
