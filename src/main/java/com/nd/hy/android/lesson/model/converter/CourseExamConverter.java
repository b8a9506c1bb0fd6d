package com.nd.hy.android.lesson.model.converter;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.lesson.data.model.BusinessCourseExam;
import com.nd.hy.android.lesson.model.CourseExamVM;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the exam list's items from a page of the course's exams. The list shows the exams of a
 * course the user is enrolled in, and each opens on a tap.
 */
public class CourseExamConverter {

    public List<CourseExamVM> convertToList(Context context, BusinessCourseExam courseExam) {
        List<CourseExamVM> list = new ArrayList<>();
        // A null page or item list gives an empty list, never null.
        if (courseExam == null || courseExam.getItems() == null) {
            return list;
        }
        for (BusinessCourseExam.Item item : courseExam.getItems()) {
            CourseExamVM vm = new CourseExamVM();
            vm.id = item.getId();
            vm.title = item.getTitle();
            // A missing begin or end time shows as an empty part of the text instead of the word
            // "null".
            vm.time = context.getString(R.string.e_lesson_exam_time, nullToEmpty(item.getBeginTime()),
                    nullToEmpty(item.getEndTime()));
            vm.examSourceType = item.getExamSourceType();
            vm.businessType = item.getBusinessType();
            // Every exam opens on a tap and counts as enrolled, since the list only holds a course
            // the user is in; isNeedAutoAccess stays false.
            vm.enableClick = true;
            vm.isRegist = true;
            list.add(vm);
        }
        return list;
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
