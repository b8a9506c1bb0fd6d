package com.nd.ele.exercise.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.exercise.config.EventKeys;
import com.nd.ele.exercise.model.ExerciseSession;
import com.nd.ele.exercise.model.JumpExerciseParam;
import com.nd.ele.exercise.model.StartExerciseParam;
import com.nd.ele.exercise.model.UserCourseTagStat;
import com.nd.ele.exercise.service.impl.ServiceManager;
import com.nd.ele.exercise.utils.ExerciseLoginValidateUtil;
import com.nd.ele.exercise.utils.ParamConvertUtil;
import com.nd.ele.exercise.utils.StartExerciseUtil;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The exercise of a chapter or knowledge point of a course ("tag": title, course_id, tag_type,
 * tag_value): its questions and those done; start creates the exercise session and opens it in the
 * exam player.
 */
public class StartExerciseActivity extends FragmentActivity {

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_TAG_TYPE = "tag_type";
    static final String EXTRA_TAG_VALUE = "tag_value";

    private String mCourseId;
    private String mTagType;
    private String mTagValue;
    /**
     * A value of -1 means the stat hasn't loaded, either because it is pending, failed or the user
     * isn't logged in. Only a loaded 0 blocks starting, so start still works when the count is
     * unknown.
     */
    private int mTotalQuestion = -1;
    private TextView tvHasDone;
    private View btnStart;

    /**
     * The extra keys here must match the ones read in onCreate.
     */
    public static void startActivity(Activity activity, StartExerciseParam param) {
        Intent intent = new Intent(activity, StartExerciseActivity.class);
        intent.putExtra(EXTRA_TITLE, param.getTitle());
        intent.putExtra(EventKeys.PARAM_COURSE_ID, param.getCourseId());
        intent.putExtra(EXTRA_TAG_TYPE, param.getTagType());
        intent.putExtra(EXTRA_TAG_VALUE, param.getTagValue());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_exercise_activity_start_exercise);
        Intent intent = getIntent();
        mCourseId = intent.getStringExtra(EventKeys.PARAM_COURSE_ID);
        mTagType = intent.getStringExtra(EXTRA_TAG_TYPE);
        mTagValue = intent.getStringExtra(EXTRA_TAG_VALUE);
        ((TextView) findViewById(R.id.tv_exercise_title)).setText(intent.getStringExtra(EXTRA_TITLE));
        tvHasDone = (TextView) findViewById(R.id.tv_has_done);
        // Shows a total of 0 until remoteData replaces it.
        tvHasDone.setText(getString(R.string.ele_exercise_exercise_total, 0));
        btnStart = findViewById(R.id.btn_start_exercise);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check comes first, so a user who isn't logged in gets the login prompt
                // and not the empty-exercise message.
                if (!ExerciseLoginValidateUtil.loginValidate(getSupportFragmentManager())) {
                    return;
                }
                if (mTotalQuestion == 0) {
                    showMessage(R.string.ele_exercise_exercise_count_zero);
                } else {
                    createSession();
                }
            }
        });
        // The stat request needs a user id, so it is only made for a logged-in user.
        if (UCManagerUtil.isUserLogin()) {
            remoteData();
        }
    }

    private void remoteData() {
        ServiceManager.INSTANCE.getApiClient()
                .getUserCourseTagStat(Long.parseLong(UCManagerUtil.getUserId()), mCourseId, mTagType, mTagValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserCourseTagStat>() {
                    @Override
                    public void call(UserCourseTagStat stat) {
                        // The count is stored as well as shown, so later start clicks can reject
                        // an exercise with no questions.
                        mTotalQuestion = stat.getQuestionCount();
                        tvHasDone.setText(getString(R.string.ele_exercise_exercise_total_done,
                                String.valueOf(stat.getQuestionCount()), String.valueOf(stat.getDoneQuestionCount())));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure mTotalQuestion stays as it was and the text stays at the
                        // total of 0.
                        showMessage(R.string.ele_exercise_exercise_load_fail_retry);
                    }
                });
    }

    private void createSession() {
        // Disabled while the request runs so repeated taps can't create several sessions. Both the
        // success and the error callbacks enable it again.
        btnStart.setEnabled(false);
        ServiceManager.INSTANCE.getApiClient()
                .createSession(ParamConvertUtil.getExerciseParam(mCourseId, mTagType, mTagValue))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ExerciseSession>() {
                    @Override
                    public void call(ExerciseSession session) {
                        btnStart.setEnabled(true);
                        StartExerciseUtil.startExercise(StartExerciseActivity.this,
                                new JumpExerciseParam(0, session.getExamId(), session.getSessionId(), mCourseId));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        btnStart.setEnabled(true);
                        showMessage(R.string.ele_exercise_exercise_load_fail_retry);
                    }
                });
    }

    private void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}
