/*
 * Shows a course's exercise accuracy as a ring, a percentage and a done/total line, with no start
 * button. newInstance puts the course id, the start permission and the unlearn tip into the
 * arguments bundle. afterCreate reads them, binds the views, fetches the user's statistics for the
 * course and registers for refresh events. The statistics request runs on the io scheduler, and
 * its callback updates the views on the main thread. A refresh event for the same course replaces
 * the permission and the tip, then fetches the statistics again.
 */
package com.nd.ele.exercise.view;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.exercise.model.ExerciseSession;
import com.nd.ele.exercise.model.JumpExerciseParam;
import com.nd.ele.exercise.model.UserCourseTagStat;
import com.nd.ele.exercise.service.impl.ServiceManager;
import com.nd.ele.exercise.utils.ExerciseLoginValidateUtil;
import com.nd.ele.exercise.utils.ParamConvertUtil;
import com.nd.ele.exercise.utils.StartExerciseUtil;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.ele.common.widget.CommonRingProgressBar;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/***
 * 正确率图形界面
 */
public class ExerciseTopWithoutBtnFragment extends BaseFragment {
    /**
     * Read from the arguments in initData and compared with the course id carried by each refresh
     * event.
     */
    private String mCourseId;
    /**
     * The start permission and its tip are first set from the arguments, and later refresh events
     * overwrite them.
     */
    private String mUnLearnTip;
    private boolean mCanStartExercise;
    /**
     * Holds -1 until a statistics response arrives. Each successful response then overwrites it
     * with the course's question count.
     */
    private int mTotalQuestion = -1;

    private CommonRingProgressBar progressBar; // 正确率进度条
    private TextView tvAccuracy; // 总正确率
    private RelativeLayout rlAccuracy; // 正确率布局
    private TextView tvHasDone; // 练习总题目及已经做的题目数

    /**
     * Stores the three values under the keys that initData and refresh read, so they stay in the
     * fragment's arguments if Android recreates it.
     */
    public static ExerciseTopWithoutBtnFragment newInstance(String courseId,
                                                            boolean canStartExercise,
                                                            String unLearnTip) {
        ExerciseTopWithoutBtnFragment fragment = new ExerciseTopWithoutBtnFragment();
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        bundle.putBoolean("can_start_exercise", canStartExercise);
        bundle.putString("unlearn_tip", unLearnTip);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The order is required. initData must run before remoteData, which reads mCourseId. initView
     * must bind the views before any asynchronous statistics callback writes to them.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
        remoteData(false);
        // Paired with the unregister call in onDestroy, so refresh events stop reaching a
        // destroyed fragment.
        EventBus.registerAnnotatedReceiver(this);
    }

    private void initData() {
        Bundle bundle = getArguments();
        mCourseId = bundle.getString("course_id");
        mCanStartExercise = bundle.getBoolean("can_start_exercise");
        mUnLearnTip = bundle.getString("unlearn_tip");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    private void initView() {
        progressBar = (CommonRingProgressBar)findViewById (R.id.rp_progress);
        tvAccuracy = (TextView)findViewById (R.id.tv_accuracy);
        rlAccuracy = (RelativeLayout)findViewById (R.id.rl_accuracy);
        tvHasDone = (TextView) findViewById(R.id.tv_has_done);
        // Shows a total of 0 until the first statistics response replaces the text.
        tvHasDone.setText(String.format(getString(R.string.ele_exercise_exercise_total), 0));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exercise_top_view_without_btn;
    }

    private void createSession() {
        final Context context = getActivity();
        if (context == null) {
            return;
        }
        if (!UCManagerUtil.isUserLogin()) { // 如果没有登录提示用户先登录
            ExerciseLoginValidateUtil.showLoginDialog(getFragmentManager());
        } else {
            if (mCourseId != null) { // 课程ID为空则不需要调用接口
                if(!mCanStartExercise){ // 课程不允许做题
                    if (!TextUtils.isEmpty(mUnLearnTip)) { // 显示提示语
                        showMessage(mUnLearnTip);
                    }
                }else {
                    ServiceManager.INSTANCE.getApiClient()
                            .createSession(ParamConvertUtil.getSmartExerciseParam (mCourseId))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<ExerciseSession>() {
                                @Override
                                public void call(ExerciseSession exerciseSession) {
                                    StartExerciseUtil.startExercise(context,
                                            new JumpExerciseParam(0, exerciseSession.getExamId(),
                                                    exerciseSession.getSessionId(),mCourseId));
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    showMessage(R.string.ele_exercise_exercise_load_fail_retry);
                                }
                            });
                }
            }
        }
    }

    /**
     * Does nothing when the course id is empty, when the user is not logged in, or when the
     * fragment has no activity. Otherwise it requests the current user's statistics with tag type
     * "course", passing the course id both as the course and as the tag value.
     */
    private void remoteData(final boolean isCreateSession) {
        if (!TextUtils.isEmpty(mCourseId)) {
            if (!UCManagerUtil.isUserLogin()) { // 如果没有登录提示用户先登录
                if (isCreateSession) {
                    ExerciseLoginValidateUtil.showLoginDialog(getFragmentManager());
                }
                return;
            }
            final Context context = getActivity();
            if (context != null) {
                ServiceManager.INSTANCE.getApiClient()
                        .getUserCourseTagStat(Long.parseLong(UCManagerUtil.getUserId()),
                                mCourseId, "course",
                                mCourseId).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserCourseTagStat>() {
                            @Override
                            public void call(UserCourseTagStat userCourseTagStat) {
                                // Cached whether or not any question was answered, so later logic
                                // can tell a course with no questions (0) from one not fetched yet
                                // (-1).
                                mTotalQuestion = userCourseTagStat.getQuestionCount();
                                int progress;
                                // Guards the division, so a course with no questions shows 0
                                // instead of throwing ArithmeticException.
                                if (userCourseTagStat.getQuestionCount() == 0) {
                                    progress = 0;
                                } else {
                                    // Gives a truncated integer percentage: 7 right out of 9 gives
                                    // 700 / 9 = 77. Multiplying before dividing matters, because 7
                                    // / 9 * 100 would be 0.
                                    progress = userCourseTagStat.getRightQuestionCount() * 100 / userCourseTagStat.getQuestionCount();
                                }
                                progressBar.setProgress(progress);
                                // The text shows only the number, so the percent sign must come
                                // from the layout around it.
                                tvAccuracy.setText(String.valueOf(progress));
                                // Spoken label for accessibility: the accuracy string followed by
                                // the value and a percent sign, for example "77%".
                                rlAccuracy.setContentDescription(getString(R.string.ele_exercise_accuracy) + progress + "%");
                                if (userCourseTagStat.getDoneQuestionCount() == 0) { // 没做一道题则显示总的题数
                                    tvHasDone.setText(String.format(context.getString(R
                                            .string.ele_exercise_exercise_total), userCourseTagStat
                                            .getQuestionCount()));
                                } else {
                                    // Once at least one question is done, the line shows both
                                    // counts with the done count highlighted.
                                    tvHasDone.setText(getExerciseCountString(context,
                                            String.valueOf(userCourseTagStat.getQuestionCount()),
                                            String.valueOf(userCourseTagStat.getDoneQuestionCount())));
                                }

                                if (isCreateSession) {
                                    if (mTotalQuestion > 0) {
                                        createSession();
                                    } else {
                                        showMessage(R.string.ele_exercise_exercise_count_zero);
                                    }
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (isCreateSession) {
                                    showMessage(R.string.ele_exercise_exercise_load_fail_retry);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Formats the total and done counts into the string resource, then colours the done count. The
     * span starts at the last occurrence of doneCount in the result and covers its length. With
     * done "15", two characters are coloured, starting where the last "15" appears.
     */
    private SpannableString getExerciseCountString(Context context, String totalCount, String doneCount) {
        String str = String.format(context.getString(R.string.ele_exercise_exercise_total_done),
                totalCount, doneCount);
        int start = str.lastIndexOf(doneCount);
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.ele_exercise_yellow_common)),
                start, start + doneCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 高亮做题的个数
        return spannableString;
    }

    /**
     * Handles the broadcast by event name and ignores events for other courses. The cast to
     * boolean unboxes the map value, so the event must carry can_start_exercise. The statistics
     * are then fetched again without starting a session.
     */
    @ReceiveEvents(name = "com.nd.ele.exercise.RefreshTopView")
    private void refresh(MapScriptable data){
        String courseId = (String) data.get("course_id");
        if(mCourseId.equals(courseId)){
            mCanStartExercise = (boolean) data.get("can_start_exercise");
            mUnLearnTip = (String) data.get("unlearn_tip");
            remoteData(false);
        }
    }

}
