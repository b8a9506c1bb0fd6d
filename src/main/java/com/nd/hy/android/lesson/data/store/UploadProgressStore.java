package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.EleCourseClient;

import java.util.HashMap;
import java.util.Map;

import retrofit.client.Response;
import rx.Observable;
import rx.functions.Func1;

/**
 * Reports to the progress server that a resource of a course was studied; the answer is the
 * server's progress text.
 */
abstract class UploadProgressStore {
    private final String mCourseId;
    private final String mResourceId;
    private final String mResourceKind;

    /**
     * Package-private, so only the subclasses here pick the resource kind.
     */
    UploadProgressStore(String courseId, String resourceId, String resourceKind) {
        mCourseId = courseId;
        mResourceId = resourceId;
        mResourceKind = resourceKind;
    }

    public Observable<String> network() {
        Map<String, Object> body = new HashMap<>();
        // The kind is the only field in the body. The course and resource ids go in the request
        // itself.
        body.put("resource_type", mResourceKind);
        return EleCourseClient.getInstance().getProgressApi().uploadProgress(mCourseId, mResourceId, body)
                .map(new Func1<Response, String>() {
                    @Override
                    public String call(Response response) {
                        // The answer body comes back as text and is not kept.
                        return EleCourseClient.text(response);
                    }
                });
    }
}
