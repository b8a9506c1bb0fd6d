package com.nd.ele.exercise.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.ele.exercise.utils.ExerciseGopageUtil;

/**
 *主界面, 用于试用+demo
 */
public class MainActivity extends Activity {
    /**
     * Input fields for the course id and title, read only when the enter button is clicked.
     */
    private EditText etId, etTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_exercise_activity_main);

        findViewById(R.id.btn_default_course_exercise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fixed sample course id, the same one used in the catalogue and knowledge-point
                // URLs below.
                String courseId = "99541784-5811-454d-93e0-cac902ba40fe";
                String courseTitle = "课程名称";

                enterExerciseFragment(courseId, courseTitle);
            }
        });
        findViewById(R.id.btn_result).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path = "cmp://com.nd.sdp.component.e-exercise-course/result?session_id=%s&latest_time=%s&course_id=%s&tag_type=%s&tag_value=%s";
                // Fills all five result-page placeholders, in order session id, latest time,
                // course id, tag type and tag value, with "1".
                String url = String.format(path, "1", "1", "1", "1", "1");
                ExerciseGopageUtil.goPage(MainActivity.this, url);
            }
        });
        findViewById(R.id.btn_catalog_exercise_prepare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the tag page for one chapter of the sample course. tag_type is catalogue
                // and tag_value identifies the chapter.
                String path = "cmp://com.nd.sdp.component.e-exercise-course/tag?title=章节1&course_id=99541784-5811-454d-93e0-cac902ba40fe&tag_type=catalogue&tag_value=84b16b7c-3009-44bd-8b5c-7d8ae5b62551";
                ExerciseGopageUtil.goPage(MainActivity.this, path);
            }
        });
        findViewById(R.id.btn_knowledge_exercise_prepare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same tag page, but tag_type knowledge_points selects a knowledge point instead
                // of a chapter.
                String path = "cmp://com.nd.sdp.component.e-exercise-course/tag?title=萨尔瓦多建立的时间&course_id=99541784-5811-454d-93e0-cac902ba40fe&tag_type=knowledge_points&tag_value=194fd6bb-3015-11e8-a586-ecf4bbcc9e40_07bfaea0e9e3c9fa47ee387de5e65374";
                ExerciseGopageUtil.goPage(MainActivity.this, path);
            }
        });
        findViewById (R.id.btn_report).setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View v) {
                // Opens the activity class directly instead of going through a cmp URL.
                Intent intent = new Intent (MainActivity.this, SmartExerciseActivity.class);
                startActivity (intent);
            }
        });
        etId = (EditText) findViewById(R.id.et_id);
        etTitle = (EditText) findViewById(R.id.et_title);
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = etId.getText().toString();
                String title = etTitle.getText().toString();
                // Both fields are required. If either is empty, a toast asks for input and nothing
                // opens.
                if (TextUtils.isEmpty(id) || TextUtils.isEmpty(title)) {
                    Toast.makeText(MainActivity.this, "请输入课程ID或名称", Toast.LENGTH_SHORT).show();
                    return;
                }

                enterExerciseFragment(id, title);
            }
        });
    }

    /**
     * Puts the course id and title into the index page URL, in that order, and opens it through
     * goPage.
     */
    private void enterExerciseFragment(String courseId, String courseTitle) {
        String path = "cmp://com.nd.sdp.component.e-exercise-course/index?course_id=%s&course_title=%s";
        String url = String.format(path, courseId, courseTitle);
        ExerciseGopageUtil.goPage(this, url);
    }

}
