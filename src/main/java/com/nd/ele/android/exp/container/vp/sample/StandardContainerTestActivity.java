/*
 * A test screen for wiring up the standard container. Two buttons open other sample activities,
 * and two create a user exam session and then hand its id to the exam player. createSession runs
 * the service call on the IO scheduler and delivers the result on the UI scheduler. There,
 * toAnswerCmp picks the answer page by mode, and each page method builds a cmp URL that embeds an
 * encoded result URL for use after submission. Every request's Subscription goes into one
 * CompositeSubscription, which onStop clears.
 */
package com.nd.ele.android.exp.container.vp.sample;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.android.exp.container.vp.base.ContainerBaseCompatActivity;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.ExamPaperStrategy;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 标准容器接入测试
 * <p>
 * 两种节必须接入的功能：
 * <p>
 * 1.答题（答题组件）
 * 2.提交（成绩页面）
 */

public class StandardContainerTestActivity extends ContainerBaseCompatActivity {

    private static final String TAG = "StandardSampleTestActivity";

    /**
     * Mode codes passed from the two buttons into createSession and matched by the switch in
     * toAnswerCmp; any other value opens no page.
     */
    private static final int MODEL_QUICK_EXAM = 0;  // 快速测验
    private static final int MODEL_SEQUENCE_EXERCISE = 1;  // 顺序刷题

    /**
     * Fixed identifiers: the paper id goes into the ExamPaperStrategy and the exam id into
     * createUserExamSession, so every session this screen creates targets the same exam.
     */
    private static final String PAPER_ID = "97391e43-d8b3-4ed7-b7bb-d5b230045690";
    private static final String EXAM_ID = "21646818-36cf-4014-a6a1-1e878d8a2e5c";

    // 调度者
    private BaseSchedulerProvider mSchedulerProvider = SchedulerProvider.getInstance();
    // 订阅集合
    private CompositeSubscription mSubscriptions;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ctn_fragment_standard_container_test;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        // Created before the click listeners are set, because every createSession call adds to it.
        mSubscriptions = new CompositeSubscription();

        ((View) findView(R.id.btn_exercise_course)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StandardContainerTestActivity.this, ExCourseSampleTestActivity.class);
                startActivity(intent);
            }
        });

        ((View) findView(R.id.btn_evaluation)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StandardContainerTestActivity.this, EvaSampleTestActivity.class);
                startActivity(intent);
            }
        });

        ((View) findView(R.id.btn_standard_response)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSession(MODEL_QUICK_EXAM);
            }
        });

        ((View) findView(R.id.btn_standard_brush)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSession(MODEL_SEQUENCE_EXERCISE);
            }
        });
    }

    private void createSession(int model) {
        ExamPaperStrategy examPaperStrategy = new ExamPaperStrategy(0, PAPER_ID);
        // The service call runs on the IO scheduler and its result is observed on the UI
        // scheduler, so showMessage and page navigation in the callbacks run on the main thread.
        Subscription subscription = getDataLayer().getExamService()
                .createUserExamSession(EXAM_ID, examPaperStrategy)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserExamSession>() {
                    @Override
                    public void call(UserExamSession userExamSession) {
                        // A null session only shows a message; no page is opened.
                        if (userExamSession == null) {
                            showMessage("userExamSession is null");
                        } else {
                            String sessionId = userExamSession.getUserExamSessionId();
                            toAnswerCmp(model, sessionId);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure prints its stack trace and shows the throwable's message as a
                        // toast; no retry is made.
                        throwable.printStackTrace();
                        showMessage(throwable.getMessage());
                    }
                });

        // Kept so that onStop can unsubscribe it; a response that arrives after the screen stops
        // then reaches neither callback.
        mSubscriptions.add(subscription);
    }

    private void toAnswerCmp(int model, String sessionId) {
        switch (model) {
            case MODEL_QUICK_EXAM:
                toComplianceQuickExamAnswer(sessionId);
                break;
            case MODEL_SEQUENCE_EXERCISE:
                toComplianceSequenceExerciseAnswer(sessionId);
                break;
            default:
                break;
        }
    }

    /**
     * The result URL carries its own query, so it is URI-encoded before being appended as
     * result_cmp; otherwise its session_id would be read as a second parameter of the outer URL.
     * For session id s, the answer URL becomes
     * ...compliance_quick_exam_answer?session_id=s&result_cmp= followed by the encoded
     * ...compliance_quick_exam_result?session_id=s.
     */
    private void toComplianceQuickExamAnswer(String sessionId) {
        // 提交完成之后组件跳转回下面的地址
        String resultCmp = "cmp://com.nd.sdp.component.elearning-compliance/compliance_quick_exam_result?session_id=" + sessionId;

        String url = "cmp://com.nd.sdp.component.elearning-exam-player/compliance_quick_exam_answer"
                + "?session_id=" + sessionId
                + "&result_cmp=" + ProtocolUtils.UriEncode(resultCmp);

        ExpGoPageHelper.goPage(this, url);
    }

    /**
     * Same shape as toComplianceQuickExamAnswer, but with the sequence exercise answer and result
     * paths.
     */
    private void toComplianceSequenceExerciseAnswer(String sessionId) {
        String resultCmp = "cmp://com.nd.sdp.component.elearning-compliance/compliance_sequence_exercise_result?session_id=" + sessionId;

        String url = "cmp://com.nd.sdp.component.elearning-exam-player/compliance_sequence_exercise_answer"
                + "?session_id=" + sessionId
                + "&result_cmp=" + ProtocolUtils.UriEncode(resultCmp);

        ExpGoPageHelper.goPage(this, url);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers a stop that happens before afterCreate assigns the field. clear
        // unsubscribes pending requests but leaves the composite usable, so later clicks can still
        // add to it.
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
