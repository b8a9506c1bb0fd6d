/*
 * Shows the current user's results for one exercise resource and lets them start a new
 * smart-exercise session. The exam id is read from the restored ResourceProvider's extra data
 * "exam_id" on resume, and each resume reloads the latest session's statistics from
 * UserExamSessionStore. The button creates a session and launches exercise play with it. Events
 * named exercise_go_last_resource and exercise_go_next_resource move to the neighbouring course
 * resource through MethodBridge.
 */
package com.nd.hy.android.lesson.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.player.provider.ResourceProvider;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;
import com.nd.hy.android.lesson.core.utils.ResTransformUtil;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.data.model.PagerContainer;
import com.nd.hy.android.lesson.data.model.UserExamSession;
import com.nd.hy.android.lesson.data.store.UserExamSessionStore;
import com.nd.hy.android.lesson.plugins.helper.NextResourceHelper;
import com.nd.hy.android.lesson.utils.ToastUtil;
import com.nd.hy.ele.common.widget.CommonRingProgressBar;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import rx.functions.Action1;

public class CourseExerciseFragment extends BaseCourseFragment {

    private TextView tvAccuracy;
    private TextView tvTotal;
    private TextView tvCorrect;
    private TextView tvWrong;
    private TextView tvUndo;
    private CommonRingProgressBar progressBar;
    private Button btnSmartExercise;
    private LinearLayout llStatistic;
    /**
     * Not restored; onReadyResume fills it from the resource provider while it is still empty.
     */
    private String examId;
    @Restore("exercise_provider")
    private ResourceProvider resourceProvider;
    private RelativeLayout rlAccuracy;

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        initView();
        bindListeners();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();

        // The id is looked up only while empty, so later resumes reuse the first id found.
        if (TextUtils.isEmpty(examId) && resourceProvider != null) {
            PlatformResource platformResource = resourceProvider.getPlatformResource();
            if (platformResource != null) {
                examId = (String) platformResource.getExData().get("exam_id");
            }
        }

        // Runs on every resume, so statistics change after the user returns from an exercise
        // session.
        remoteData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        progressBar = (CommonRingProgressBar) findViewCall(R.id.rp_progress);
        tvAccuracy = (TextView) findViewCall(R.id.tv_accuracy);
        tvTotal = (TextView) findViewCall(R.id.tv_total);
        tvCorrect = (TextView) findViewCall(R.id.tv_correct);
        tvWrong = (TextView) findViewCall(R.id.tv_wrong);
        tvUndo = (TextView) findViewCall(R.id.tv_undo);
        btnSmartExercise = (Button) findViewCall(R.id.btn_smart_exercise);
        llStatistic = (LinearLayout) findViewCall(R.id.ll_statistic);
        rlAccuracy = (RelativeLayout) findViewCall(R.id.rl_accuracy);
        // Accessibility text defaults to 0% until remoteData sets the real accuracy.
        rlAccuracy.setContentDescription(getString(R.string.ele_lesson_eva_accuracy)+"0%");
    }

    private void bindListeners() {
        btnSmartExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createSession();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_exercise_top_view;
    }

    //region 业务代码

    private void createSession() {
        final Context context = getActivity();
        // Without an attached activity or an exam id there is nothing to create, so the click is
        // dropped.
        if (context == null || TextUtils.isEmpty(examId)) {
            return;
        }

        // Disabled while the request runs so repeated taps cannot start several sessions; both
        // callbacks enable it again.
        btnSmartExercise.setEnabled(false);
        UserExamSessionStore.get(examId).network()
                .compose(this.<UserExamSession>applyIoSchedulers())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        btnSmartExercise.setEnabled(true);
                        // A null session re-enables the button but launches nothing.
                        if (userExamSession != null) {
                            CmpLaunchUtil.cmpLaunchExercisePlay(getContext(), userExamSession.getUserExamSessionId());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        btnSmartExercise.setEnabled(true);
                        ToastUtil.showSignToast(throwable.getMessage());
                    }
                });
    }

    private void remoteData() {
        if (TextUtils.isEmpty(examId)) {
            return;
        }

        final Context context = getActivity();
        if (context == null) {
            return;
        }

        UserExamSessionStore.get(examId).getUserExamSessionList(UCManagerUtil.getUserId())
                .compose(this.<PagerContainer<UserExamSession>>applyIoSchedulers())
                .subscribe(new Action1<PagerContainer<UserExamSession>>() {
                    @Override
                    public void call(PagerContainer<UserExamSession> userExamSessionPagerContainer) {
                        // With no result page or a total of zero, the view keeps its defaults: 0%
                        // accuracy, the original button text and hidden statistics.
                        if (userExamSessionPagerContainer == null || userExamSessionPagerContainer.getTotal() <= 0) {
                            return;
                        }

                        // Only the first session in the page is shown.
                        UserExamSession session = userExamSessionPagerContainer.getItems().get(0);
                        if (session == null) {
                            return;
                        }
                        int accuracy = session.getAccuracy();
                        progressBar.setProgress(accuracy);
                        tvAccuracy.setText(String.valueOf(accuracy));
                        rlAccuracy.setContentDescription(getString(R.string.ele_lesson_eva_accuracy)+accuracy+"%");
                        //已经做过就显示数据
                        btnSmartExercise.setText(R.string.e_lesson_exercise_restart);
                        llStatistic.setVisibility(View.VISIBLE);
                        tvTotal.setText(getExerciseCountString(String.valueOf(session.getTotalQuestionNumber()), R.string.e_lesson_exercise_total_x));
                        tvCorrect.setText(getExerciseCountString(String.valueOf(session.getCorrectQuestionNumber()), R.string.e_lesson_exercise_correct_x));
                        // Wrong and not-done counts are derived: with 10 total, 7 answered and 5
                        // correct, wrong is 7 - 5 = 2 and not done is 10 - 7 = 3.
                        tvWrong.setText(getExerciseCountString(String.valueOf(session.getAnswerQuestionNumber() - session.getCorrectQuestionNumber()), R.string.e_lesson_exercise_wrong_x));
                        tvUndo.setText(getExerciseCountString(String.valueOf(session.getTotalQuestionNumber() - session.getAnswerQuestionNumber()), R.string.e_lesson_exercise_undo_x));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Fills the string template with the number and colours its first occurrence in the result;
     * for "12" found at index i, the span covers i to i + 2.
     */
    private SpannableString getExerciseCountString(String number, int strId) {
        String str = String.format(getString(strId), number);
        int index = str.indexOf(number);
        SpannableString spannableStringBuilder = new SpannableString(str);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.e_lesson_exercise_yellow_common)), index, index + number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    @ReceiveEvents(name = "exercise_go_last_resource")
    private void goLastRes() {
        // Clears the sticky event first so the same navigation is not delivered again.
        EventBus.clearStickyEvents("exercise_go_last_resource");
        if (resourceProvider != null) {
            final PlatformResourceVo targetResource =
                    NextResourceHelper.findLastResource(resourceProvider.getPlatformResource(),
                            resourceProvider.getPlatformCourseInfo());
            if (targetResource != null) {
                // Opens the target through the bridge method registered under this name, with
                // location 0.
                MethodBridge.call("com.nd.hy.android.lesson.fragment.openResourceWithLocation", ResTransformUtil.mapToResource(targetResource), 0);
            } else {
                ToastUtil.showSignToast(R.string.e_lesson_no_last_resource);
            }
        }
    }


    @ReceiveEvents(name = "exercise_go_next_resource")
    private void goNextRes() {
        EventBus.clearStickyEvents("exercise_go_next_resource");
        if (resourceProvider != null) {
            final PlatformResourceVo targetResource =
                    NextResourceHelper.findNextResource(resourceProvider.getPlatformResource(),
                            resourceProvider.getPlatformCourseInfo());
            if (targetResource != null) {
                MethodBridge.call("com.nd.hy.android.lesson.fragment.openResourceWithLocation", ResTransformUtil.mapToResource(targetResource), 0);
            } else {
                ToastUtil.showSignToast(R.string.e_lesson_no_next_resource);
            }
        }
    }

//endregion

}
