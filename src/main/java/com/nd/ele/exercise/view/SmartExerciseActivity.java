package com.nd.ele.exercise.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.exercise.config.EventKeys;

/**
 * The exercise course's page ("index", course_id and course_title): the user's accuracy on the
 * course, its smart exercise and its exercise catalogue.
 */
public class SmartExerciseActivity extends FragmentActivity {

    static final String EXTRA_COURSE_TITLE = "course_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_exercise_activity_smart_exercise);
        // The course id is read with the shared EventKeys key, and the title with
        // EXTRA_COURSE_TITLE.
        String courseId = getIntent().getStringExtra(EventKeys.PARAM_COURSE_ID);
        ((TextView) findViewById(R.id.tv_exercise_title)).setText(getIntent().getStringExtra(EXTRA_COURSE_TITLE));
        // After recreation the fragment manager restores the three fragments itself. Adding them
        // again would stack duplicates in each container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_exercise_top, ExerciseTopWithoutBtnFragment.newInstance(courseId, true, null))
                    .add(R.id.fl_exercise_btn, SmartExerciseBtnFragment.newInstance(courseId, true, null))
                    .add(R.id.fl_exercise_catalog, ExerciseCatalogFragment.newInstance(courseId))
                    .commit();
        }
    }
}
