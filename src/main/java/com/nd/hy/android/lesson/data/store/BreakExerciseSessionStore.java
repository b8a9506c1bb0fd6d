package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.BreakPointContentVo;
import com.nd.hy.android.lesson.data.model.UserExamSession;

import java.util.HashMap;

import rx.Observable;

/**
 * Opens an answer session for the exercise point of a video.
 */
public class BreakExerciseSessionStore {
    private final String mCourseId;
    private final String mVideoId;
    private final BreakPointContentVo mBreakPoint;

    private BreakExerciseSessionStore(String courseId, String videoId, BreakPointContentVo breakPoint) {
        mCourseId = courseId;
        mVideoId = videoId;
        mBreakPoint = breakPoint;
    }

    public static BreakExerciseSessionStore get(String courseId, String videoId, BreakPointContentVo breakPoint) {
        return new BreakExerciseSessionStore(courseId, videoId, breakPoint);
    }

    public Observable<UserExamSession> network() {
        // An empty body is sent. mBreakPoint must not be null, because its id is part of the
        // request. Each call asks the server again.
        return BaseCourseStore.api().createBreakSession(mCourseId, mVideoId, mBreakPoint.getId(),
                new HashMap<String, Object>());
    }
}
