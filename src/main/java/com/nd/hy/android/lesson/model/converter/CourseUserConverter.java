package com.nd.hy.android.lesson.model.converter;

import com.nd.hy.android.lesson.data.model.PagerResultCourseUserVo;
import com.nd.hy.android.lesson.model.CourseUserVM;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the user list's items from a page of the course's classmates.
 */
public class CourseUserConverter {

    public List<CourseUserVM> convertToList(PagerResultCourseUserVo pagerResult) {
        List<CourseUserVM> list = new ArrayList<>();
        // A null page or item list gives an empty list, never null.
        if (pagerResult == null || pagerResult.getItems() == null) {
            return list;
        }
        // One view item per server entry, in page order; fields are copied with no defaults.
        for (PagerResultCourseUserVo.Item item : pagerResult.getItems()) {
            CourseUserVM vm = new CourseUserVM();
            vm.userId = item.getUserId();
            vm.userName = item.getUserName();
            vm.photoUrl = item.getPhotoUrl();
            vm.progressPercent = item.getProgressPercent();
            list.add(vm);
        }
        return list;
    }
}
