// Stand-in for the ele course data library's CourseSearchNoteStore (outside code): a page of a course's notes from the note server.
package com.nd.hy.android.elearning.course.data.store;

import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.elearning.course.data.client.CourseDataClient;
import com.nd.hy.android.elearning.course.data.model.PagerResult;

import java.util.concurrent.Callable;

import rx.Observable;

public class CourseSearchNoteStore extends BaseCourseStore<PagerResult> {
    private final String mCourseId;
    private final int mOffset;
    private final int mLimit;

    private CourseSearchNoteStore(String courseId, int offset, int limit) {
        mCourseId = courseId;
        mOffset = offset;
        mLimit = limit;
    }

    public static CourseSearchNoteStore get(String courseId, int offset, int limit) {
        return new CourseSearchNoteStore(courseId, offset, limit);
    }

    /** The page from the server; the first page is kept. */
    public Observable<PagerResult> network() {
        Observable<PagerResult> request = call(new Callable<PagerResult>() {
            @Override
            public PagerResult call() {
                return CourseDataClient.request("GET", CourseDataClient.noteUrl("/v1/notes/search?target_id=" + mCourseId
                        + "&offset=" + mOffset + "&limit=" + mLimit), null, PagerResult.class);
            }
        });
        return mOffset == 0 ? keep(request) : request;
    }

    @Override
    protected String cacheKey() {
        return "course_notes_" + mCourseId;
    }

    @Override
    protected JavaType type() {
        return typeOf(PagerResult.class);
    }
}
