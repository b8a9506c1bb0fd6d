package com.nd.hy.android.course.model.converter;

import android.content.Context;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.course.model.CourseExamVM;
import com.nd.hy.android.elearning.course.data.model.CourseExam;
import com.nd.hy.android.elearning.course.data.model.CourseExamItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the exam list's items from a page of the course's exams: an enrolled user opens an exam
 * on a tap; in a course that enrols on the first exam, a tap enrols first; else the tap only
 * tells the user to enrol.
 */
public class CourseExamConverter {

    public List<CourseExamVM> convertToList(Context context, CourseExam courseExam) {
        List<CourseExamVM> list = new ArrayList<>();
        // No page or no items gives an empty list, never null.
        if (courseExam == null || courseExam.getItems() == null) {
            return list;
        }
        for (CourseExamItem item : courseExam.getItems()) {
            CourseExamVM vm = new CourseExamVM();
            vm.id = item.getExamId();
            vm.title = item.getTitle();
            // A missing begin or end time shows as empty text in the range.
            vm.time = context.getString(R.string.e_lesson_exam_time, nullToEmpty(item.getBeginTime()),
                    nullToEmpty(item.getEndTime()));
            vm.examSourceType = item.getExamSourceType();
            vm.businessType = item.getBusinessType();
            // The flags come from the page, so every exam on it gets the same ones.
            vm.isRegist = courseExam.isAccessed();
            // For example, a user who isn't accessed in an auto-access course gets a clickable row
            // that enrols first. Without auto access, the row isn't clickable.
            vm.isNeedAutoAccess = !courseExam.isAccessed() && courseExam.isAutoAccess();
            vm.enableClick = vm.isRegist || vm.isNeedAutoAccess;
            list.add(vm);
        }
        return list;
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
