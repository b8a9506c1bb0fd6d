package com.nd.hy.android.lesson.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 练习结果：the result of an exercise session, shown by the exam player's analysis page (the
 * player that answered it); this page hands the session on and closes.
 */
public class CourseExerciseResultActivity extends Activity {

    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_LATEST_TIME = "latest_time";
    private static final String ANALYSE_PAGE = "cmp://com.nd.sdp.component.elearning-exam-player/evaluation_analyse";

    public static void start(Context context, String sessionId, long latestTime) {
        Intent intent = new Intent(context, CourseExerciseResultActivity.class);
        intent.putExtra(KEY_SESSION_ID, sessionId);
        intent.putExtra(KEY_LATEST_TIME, latestTime);
        // A context that is not an activity has no task of its own, so the new activity needs
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The id and time go to the analysis page as query parameters; a missing time is sent as
        // 0.
        AppFactory.instance().goPage(this, ANALYSE_PAGE + "?" + KEY_SESSION_ID + "=" + intent.getStringExtra(KEY_SESSION_ID)
                + "&" + KEY_LATEST_TIME + "=" + intent.getLongExtra(KEY_LATEST_TIME, 0));
        // This page shows nothing, so it closes at once and back from the analysis page skips it.
        finish();
    }
}
