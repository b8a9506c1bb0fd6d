/*
 * Offers buttons that open course and evaluation screens with chosen parameters. Course screens
 * open through cmp route strings passed to ELessonGoPageUtil.goPage. One button builds a course
 * route from the typed course id, one opens the offline_course route with a fixed course id, and
 * one builds a course route from four fields. Three buttons open EvaluationDetailActivity with
 * fixed configurations, and a last one starts LessonRecommendTestActivity. All listeners are wired
 * in onFirstCreate and read the field text at click time.
 */
package com.nd.hy.android.lesson.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.activity.LessonRecommendTestActivity;
import com.nd.hy.android.lesson.core.utils.ELessonGoPageUtil;
import com.nd.hy.android.lesson.core.views.base.BaseCourseFragment;
import com.nd.hy.android.lesson.evaluation.EvaluationDetailActivity;
import com.nd.hy.android.lesson.evaluation.EvaluationDetailConfig;

public class ELessonTestFragment extends BaseCourseFragment {
    private EditText etLessonId, et1, et2, et3, et4;
    private Button btnIntoLesson, btnCmp;

    @Override
    protected int getLayoutId() {
        return R.layout.e_lesson_fragment_test;
    }

    @Override
    protected void onFirstCreate(Bundle savedInstanceState) {
        etLessonId = (EditText) findViewCall(R.id.e_lesson_lesson_id);
        et1 = (EditText) findViewCall(R.id.e_lesson_cmp_param1);
        et2 = (EditText) findViewCall(R.id.e_lesson_cmp_param2);
        et3 = (EditText) findViewCall(R.id.e_lesson_cmp_param3);
        et4 = (EditText) findViewCall(R.id.e_lesson_cmp_param4);
        btnIntoLesson = (Button) findViewCall(R.id.e_lesson_into_lesson);
        btnCmp = (Button) findViewCall(R.id.e_lesson_cmp);
        btnIntoLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field still produces a route, ending in "course_id=" with no value.
                String lessonId = etLessonId.getText().toString();
                StringBuffer stringBuffer = new StringBuffer("cmp://com.nd.sdp.component.elearning-businesscourse/course?");
                stringBuffer.append("course_id=" + lessonId);
                ELessonGoPageUtil.goPage(getContext(), stringBuffer.toString());
            }
        });
        // This route ignores the typed id and always uses the fixed course_id in the string.
        findViewCall(R.id.btn_offline_course).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String lessonId = etLessonId.getText().toString();
                StringBuffer stringBuffer = new StringBuffer("cmp://com.nd.sdp.component.elearning-businesscourse/offline_course?");
                stringBuffer.append("course_id=" + "f0520ee1-a773-4b5f-9403-aac0d2db3abe");
                ELessonGoPageUtil.goPage(getContext(), stringBuffer.toString());
            }
        });
        btnCmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four fields fill the query in order with no encoding. For example, fields a,
                // b, c and 1 give "...course?cata_id=a&resource_id=b&course_id=c&cata_type=1".
                StringBuffer sb = new StringBuffer("cmp://com.nd.sdp.component.elearning-businesscourse/course?");
                String cmp = sb
                        .append("cata_id=" + et1.getText().toString())
                        .append("&resource_id=" + et2.getText().toString())
                        .append("&course_id=" + et3.getText().toString())
                        .append("&cata_type=" + et4.getText().toString())
                        .toString();
                ELessonGoPageUtil.goPage(getContext(), cmp);
            }
        });

        findViewCall(R.id.btn_evaluation_memory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three evaluation buttons share the business course id and resource type 10,
                // leave the knowledge id null, and differ only in resource and lesson ids.
                EvaluationDetailActivity.launch(getContext(), new EvaluationDetailConfig.Builder()
                        .setBusinessCourseId("eb029d5d-2889-4698-bb9e-5d9dc3885f39")
                        .setResourceId("b7e60ccc-0590-4b91-80f6-36247ad2ca89")
                        .setResourceType(10)
                        .setLessonId("ec101e0b-66b2-11e7-b97d-ecf4bbc51068")
                        .setKnowledgeId(null)
                        .build());
            }
        });
        findViewCall(R.id.btn_evaluation_series).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvaluationDetailActivity.launch(getContext(), new EvaluationDetailConfig.Builder()
                        .setBusinessCourseId("eb029d5d-2889-4698-bb9e-5d9dc3885f39")
                        .setResourceId("aeb91cf7-bd96-4fe4-9378-b009beb76bd3")
                        .setResourceType(10)
                        .setLessonId("0ca253ca-66b3-11e7-b97d-ecf4bbc51068")
                        .setKnowledgeId(null)
                        .build());
            }
        });
        findViewCall(R.id.btn_evaluation_quick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvaluationDetailActivity.launch(getContext(), new EvaluationDetailConfig.Builder()
                        .setBusinessCourseId("eb029d5d-2889-4698-bb9e-5d9dc3885f39")
                        .setResourceId("f52d1a4e-fc7f-48bb-a97a-ee197f606e97")
                        .setResourceType(10)
                        .setLessonId("2f808e45-66b3-11e7-b97d-ecf4bbc51068")
                        .setKnowledgeId(null)
                        .build());
            }
        });
        findViewCall(R.id.btn_recommend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the recommend screen with an explicit intent that carries no extras.
                Intent intent = new Intent(getActivity(), LessonRecommendTestActivity.class);
                startActivity(intent);
            }
        });
    }
}
