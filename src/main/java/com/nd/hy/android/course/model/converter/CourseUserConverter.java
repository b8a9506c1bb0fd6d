package com.nd.hy.android.course.model.converter;

import com.nd.hy.android.course.model.CourseUserVM;
import com.nd.hy.android.elearning.course.data.model.CourseUserDisplay;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the user list's items from a page of the course's learners.
 */
public class CourseUserConverter {

    public List<CourseUserVM> convertToList(CourseUserDisplay courseUserDisplay) {
        List<CourseUserVM> list = new ArrayList<>();
        // No page or no items gives an empty list, never null.
        if (courseUserDisplay == null || courseUserDisplay.getItems() == null) {
            return list;
        }
        for (CourseUserDisplay.User user : courseUserDisplay.getItems()) {
            CourseUserVM vm = new CourseUserVM();
            vm.userId = user.getUserId();
            vm.userName = user.getUserName();
            vm.photoUrl = user.getPhotoUrl();
            // The server's progress value is copied unchanged into progressPercent.
            vm.progressPercent = user.getProgress();
            list.add(vm);
        }
        return list;
    }
}
