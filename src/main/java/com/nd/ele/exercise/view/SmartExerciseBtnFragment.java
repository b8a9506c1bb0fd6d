/*
 * Shows the smart exercise button for a course and starts an exercise session when it is tapped.
 * At creation the fragment fetches the user's course statistics to learn the question count. A tap
 * either reuses that cached count or fetches it first. With questions and permission, it creates a
 * session through the API and opens the exercise with the returned exam and session ids.
 * Statistics requests are throttled to one per second and show a loading layout, and the button is
 * disabled while a tap's requests run. A refresh event for the same course updates the permission
 * and the tip and fetches again.
 */
package com.nd.ele.exercise.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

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
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/***
 * 智能练习按钮界面
 */
public class SmartExerciseBtnFragment extends BaseFragment {
    private String mCourseId;
    private String mUnLearnTip;
    private boolean mCanStartExercise;
    private RelativeLayout btnSmartExercise; // 智能练习按钮
    /**
     * Holds -1 until a statistics response arrives. The click handler uses it to decide between
     * fetching first and acting on the cached count.
     */
    private int mTotalQuestion = -1;
    /**
     * Time of the last statistics request that passed the one-second throttle. It starts at 0, so
     * the first call always passes.
     */
    private long mLeastTime;
    private RelativeLayout mRlLoading; // 获取数据时的加载界面

    public static SmartExerciseBtnFragment newInstance(String courseId,
                                                       boolean canStartExercise,
                                                       String unLearnTip) {
        SmartExerciseBtnFragment fragment = new SmartExerciseBtnFragment();
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        bundle.putBoolean("can_start_exercise", canStartExercise);
        bundle.putString("unlearn_tip", unLearnTip);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initData();
        initView();
        bindListeners();
        remoteData(false);
        EventBus.registerAnnotatedReceiver(this);
    }

    private void initData() {
        Bundle bundle = getArguments();
        mCourseId = bundle.getString("course_id");
        mCanStartExercise = bundle.getBoolean("can_start_exercise");
        mUnLearnTip = bundle.getString("unlearn_tip");
    }

    private void initView() {
        btnSmartExercise = (RelativeLayout)findViewById (R.id.rl_exercise_btn);
        mRlLoading = (RelativeLayout) findViewById (R.id.rl_loading);
    }

    private void bindListeners() {
        btnSmartExercise.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                if (mTotalQuestion == -1) { // 尚未获取到课程的做题数据
                    // Disabling the button first blocks repeated taps while the fetch runs.
                    // remoteData re-enables it on the throttle, login and error paths.
                    btnSmartExercise.setEnabled(false);
                    remoteData(true);
                } else {
                    // A known count of 0 shows the empty-course message without any request.
                    if (mTotalQuestion <= 0) {
                        showMessage(R.string.ele_exercise_exercise_count_zero);
                    } else {
                        createSession();
                    }
                }
            }
        });
    }

    /**
     * With false, it only refreshes the cached count. With true, it also starts a session once the
     * count is known.
     */
    private void remoteData(final boolean isCreateSession) {
        long currentTime = System.currentTimeMillis();
        // 1秒内不重复请求
        if (currentTime - mLeastTime <= 1000) {
            // Example: afterCreate requests at t = 10000 ms. A tap at t = 10800 gives 800 ≤ 1000,
            // so the fetch is skipped and the button re-enabled, and the user must tap again.
            if (isCreateSession) {
                btnSmartExercise.setEnabled(true);
            }
            return;
        }
        // Set before the course id and login checks, so a call those checks reject still starts a
        // new one-second window.
        mLeastTime = currentTime;
        if (!TextUtils.isEmpty(mCourseId)) {
            if (!UCManagerUtil.isUserLogin()) { // 如果没有登录提示用户先登录
                if (isCreateSession) {
                    ExerciseLoginValidateUtil.showLoginDialog(getFragmentManager());
                    btnSmartExercise.setEnabled(true);
                }
                return;
            }
            if (isCreateSession) {
                btnSmartExercise.setEnabled(false);
            }
            final Context context = getActivity();
            if (context != null) {
                // Shown for every request, including the silent one from afterCreate. Both
                // callbacks hide it.
                mRlLoading.setVisibility(View.VISIBLE);
                ServiceManager.INSTANCE.getApiClient()
                        .getUserCourseTagStat(Long.parseLong(UCManagerUtil.getUserId()),
                                mCourseId, "course",
                                mCourseId).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UserCourseTagStat>() {
                            @Override
                            public void call(UserCourseTagStat userCourseTagStat) {
                                mRlLoading.setVisibility(View.GONE);
                                // This cached count lets later taps skip the statistics request.
                                mTotalQuestion = userCourseTagStat.getQuestionCount();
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
                                mRlLoading.setVisibility(View.GONE);
                                if (isCreateSession) {
                                    showMessage(R.string.ele_exercise_exercise_load_fail_retry);
                                    btnSmartExercise.setEnabled(true);
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exercise_fragment_smart_exercise_btn;
    }

    /**
     * Checks the activity, login, course id and start permission, in that order, and calls the API
     * only when all pass. Both API callbacks re-enable the button. On success it opens the
     * exercise with a JumpExerciseParam built from 0, the exam id, the session id and the course
     * id.
     */
    private void createSession() {
        final Context context = getActivity();
        if (context == null) {
            return;
        }
        if (!UCManagerUtil.isUserLogin()) { // 如果没有登录提示用户先登录
            ExerciseLoginValidateUtil.showLoginDialog(getFragmentManager());
        } else {
            // When the ID is null, the button is left in its current enabled state; when creation
            // is not allowed, it is re-enabled.
            if (mCourseId != null) { // 课程ID为空则不需要调用接口
                if(!mCanStartExercise){ // 课程不允许做题
                    btnSmartExercise.setEnabled(true);
                    if (!TextUtils.isEmpty(mUnLearnTip)) { // 显示提示语
                        showMessage(mUnLearnTip);
                    }
                }else {
                    // Taps that arrive here through the cached-count path still have the button
                    // enabled, so it is disabled here until the request finishes.
                    btnSmartExercise.setEnabled(false);
                    ServiceManager.INSTANCE.getApiClient()
                            .createSession(ParamConvertUtil.getSmartExerciseParam(mCourseId))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<ExerciseSession>() {
                                @Override
                                public void call(ExerciseSession exerciseSession) {
                                    btnSmartExercise.setEnabled(true);
                                    StartExerciseUtil.startExercise(context,
                                            new JumpExerciseParam(0, exerciseSession.getExamId(),
                                                    exerciseSession.getSessionId(),mCourseId));
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    btnSmartExercise.setEnabled(true);
                                    showMessage(R.string.ele_exercise_exercise_load_fail_retry);
                                }
                            });
                }
            }
        }
    }

    /**
     * Uses the same event name as ExerciseTopWithoutBtnFragment, so one broadcast refreshes both
     * fragments for a course. The refetch is still subject to the one-second throttle.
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
