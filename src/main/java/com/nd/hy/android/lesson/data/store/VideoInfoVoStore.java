package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.model.VideoUrlVo;

import java.util.List;

import rx.Observable;

/**
 * The addresses of one file (quality and kind) of a video of a course.
 */
public class VideoInfoVoStore {
    private final String mCourseId;
    private final String mVideoId;
    private final String mUserId;
    private final String mLessonId;
    private final int mQuality;
    private final int mType;

    private VideoInfoVoStore(String courseId, String videoId, String userId, String lessonId, int quality, int type) {
        mCourseId = courseId;
        mVideoId = videoId;
        mUserId = userId;
        mLessonId = lessonId;
        mQuality = quality;
        mType = type;
    }

    /**
     * Quality and type go to the server as given. The store keeps no result, so every networkUrl()
     * call builds a new request.
     */
    public static VideoInfoVoStore get(String courseId, String videoId, String userId, String lessonId,
                                       int quality, int type) {
        return new VideoInfoVoStore(courseId, videoId, userId, lessonId, quality, type);
    }

    /**
     * A list, since one file of one quality and kind can have several addresses.
     */
    public Observable<List<VideoUrlVo>> networkUrl() {
        return BaseCourseStore.api().getVideoUrls(mCourseId, mVideoId, mUserId, mLessonId, mQuality, mType);
    }
}
