/*
 * Exposes course catalog, course PK, knowledge, resource lists, course info, action rules and
 * per-type resource details as Observables. Each method passes its arguments unchanged to the
 * object returned by getApi() and returns that Observable directly, adding no caching, threading
 * or error handling of its own. Parcelling is done by Java-serializing the whole object, so an
 * instance can travel as either Parcelable or Serializable.
 */
package com.nd.hy.android.lesson.core.service;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.nd.hy.android.lesson.core.model.PlatformActionRule;
import com.nd.hy.android.lesson.core.model.PlatformCatalogVo;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformCoursePk;
import com.nd.hy.android.lesson.core.model.PlatformKnowledgeVo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.resource.DocumentResource;
import com.nd.hy.android.lesson.core.model.resource.PanoramaResource;
import com.nd.hy.android.lesson.core.model.resource.UrlResource;
import com.nd.hy.android.lesson.core.model.resource.VRResource;
import com.nd.hy.android.lesson.core.model.resource.VideoResource;
import com.nd.hy.android.lesson.data.model.ResourceType;

import java.io.Serializable;
import java.util.List;

import rx.Observable;

/**
 * @name 学习数据管理类
 */

public class StudyDataManager extends BaseManager  implements Parcelable,Serializable {

    public StudyDataManager() {
    }

    /**
     * The bind and get variants take the same arguments and differ only in which API method they
     * forward to.
     */
    public Observable<PlatformCatalogVo> bindChapterCatalog(String courseId) {
        return getApi().bindChapterCatalog(courseId);
    }

    public Observable<PlatformCatalogVo> getChapterCatalog(String courseId) {
        return getApi().getChapterCatalog(courseId);
    }

    public Observable<List<PlatformCoursePk>> bindCoursePks(String platformCourseId) {
        return getApi().bindCoursePks(platformCourseId);
    }

    public Observable<List<PlatformCoursePk>> getCoursePks(String platformCourseId) {
        return getApi().getCoursePks(platformCourseId);
    }

    public Observable<List<PlatformKnowledgeVo>> bindKnowledge(String courseId) {
        return getApi().bindKnowledge(courseId);
    }

    public Observable<List<PlatformKnowledgeVo>> getKnowledge(String courseId) {
        return getApi().getKnowledge(courseId);
    }

    public Observable<List<PlatformResourceVo>> getResourcesByLesson(String courseId, String lessonId) {
        return getApi().getResourcesByLesson(courseId, lessonId);
    }

    /**
     * Despite the bind prefix, this forwards to the API's query method rather than a bind method;
     * the same pairing holds for bindResourceByKnowledge.
     */
    public Observable<List<PlatformResourceVo>> bindResourcesByLesson(String courseId, String lessonId) {
        return getApi().queryResourcesByLesson(courseId, lessonId);
    }

    public Observable<List<PlatformResourceVo>> getResourceByKnowledge(String courseId, String lessonId, String knowledgeId) {
        return getApi().getResourceByKnowledge(courseId, lessonId, knowledgeId);
    }

    public Observable<List<PlatformResourceVo>> bindResourceByKnowledge(String courseId, String lessonId, String knowledgeId) {
        return getApi().queryResourceByKnowledge(courseId, lessonId, knowledgeId);
    }

    public Observable<PlatformCourseInfo> bindCourseInfo(String courseId) {
        return getApi().bindCourseInfo(courseId);
    }

    @NonNull
    public Observable<PlatformCourseInfo> getCourseInfo(String courseId) {
        return getApi().getCourseInfo(courseId);
    }

    /**
     * VideoContentProvider calls this with needProgress true and wraps the result in
     * lastOrDefault(null). All seven arguments go to the API in the same order.
     */
    @NonNull
    public Observable<VideoResource> getVideo(String courseId, String videoResourceId, boolean needProgress,
                                              ResourceType resourceType, String lessonId, int quality, int type){

        return getApi().getVideo(courseId, videoResourceId, needProgress, resourceType, lessonId, quality, type);
    }

    @NonNull
    public Observable<DocumentResource> getDocument(String courseId, String documentResourceId, boolean needProgress, ResourceType resourceType) {
        return getApi().getDocument(courseId, documentResourceId, needProgress, resourceType);
    }

    @NonNull
    public Observable<UrlResource> getUrl(String courseId, String urlId) {
        return getApi().getUrl(courseId, urlId);
    }

    @NonNull
    public Observable<VRResource> getVR(String courseId, String vrId) {
        return getApi().getVR(courseId, vrId);
    }

    @NonNull
    public Observable<PlatformActionRule> requestActionRule(String courseId) {
        return getApi().requestActionRule(courseId);
    }

    @NonNull
    public Observable<PlatformActionRule> queryActionRule(String courseId) {
        return getApi().queryActionRule(courseId);
    }

    @NonNull
    public Observable<PanoramaResource> getPanoramaResource(String courseId, String resourceUuid) {
        return getApi().getPanoramaResource(courseId, resourceUuid);
    }

    /**
     * Rebuilds an instance from the serialized form written by writeToParcel, so the two must stay
     * symmetric.
     */
    public static final Parcelable.Creator<StudyDataManager> CREATOR = new Parcelable.Creator<StudyDataManager>() {

        @Override
        public StudyDataManager createFromParcel(Parcel source) {
            // The cast assumes the parcel holds exactly one serialized StudyDataManager at the
            // read position.
            return (StudyDataManager) source.readSerializable();
        }

        @Override
        public StudyDataManager[] newArray(int size) {
            return new StudyDataManager[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The whole object graph is written as one Serializable, so every field reachable from
        // this instance, including those inherited from BaseManager, must itself be serializable
        // or transient.
        dest.writeSerializable(this);
    }
}
