package com.nd.hy.android.lesson.core.service;

import com.google.gson.reflect.TypeToken;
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
import com.nd.hy.android.lesson.data.EleCourseClient;
import com.nd.hy.android.lesson.data.model.BusinessCoursePk;
import com.nd.hy.android.lesson.data.model.CourseActionRule;
import com.nd.hy.android.lesson.data.model.CourseCatalogVo;
import com.nd.hy.android.lesson.data.model.CourseKnowledgeResourceVo;
import com.nd.hy.android.lesson.data.model.CourseKnowledgeVo;
import com.nd.hy.android.lesson.data.model.CourseResourceVo;
import com.nd.hy.android.lesson.data.model.CourseUrl;
import com.nd.hy.android.lesson.data.model.CourseVR;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.model.DocumentInfoVo;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.hy.android.lesson.data.model.VideoInfoVo;
import com.nd.hy.android.lesson.data.service.CourseApi;
import com.nd.hy.android.lesson.data.store.BusinessCourseStore;
import com.nd.hy.android.lesson.data.store.CourseCacheStore;
import com.nd.hy.android.lesson.utils.MapPlatformUtil;
import com.nd.hy.android.lesson.utils.UCManagerUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * The study data of a course from the e-learning course server, turned into the platform's
 * models: the get* requests ask the server (and keep the answer), the bind and query requests
 * read the kept answers.
 */
public final class ResourceRepository {
    /**
     * Static fields are set in textual order, so this is built before the TO_* mappers. The
     * constructor must not use them.
     */
    private static final ResourceRepository INSTANCE = new ResourceRepository();

    private ResourceRepository() {
    }

    public static ResourceRepository getInstance() {
        return INSTANCE;
    }

    /**
     * The client is looked up on every call, never kept.
     */
    private static CourseApi api() {
        return EleCourseClient.getInstance().getApi();
    }

    /**
     * Cache key "catalog_" + course ID, e.g. "catalog_c1". The server request is built even when
     * only query() follows. Changing a key format leaves answers kept under the old key unread.
     */
    private static CourseCacheStore<CourseCatalogVo> catalog(String courseId) {
        return CourseCacheStore.of("catalog_" + courseId, CourseCatalogVo.class, api().getCatalog(courseId));
    }

    private static CourseCacheStore<List<BusinessCoursePk>> pks(String courseId) {
        // The anonymous TypeToken keeps the List element type that erasure would drop, so the kept
        // list can be rebuilt with its real element type.
        return CourseCacheStore.of("pks_" + courseId, new TypeToken<List<BusinessCoursePk>>() {
        }.getType(), api().getCoursePks(courseId));
    }

    private static CourseCacheStore<List<CourseKnowledgeVo>> knowledge(String courseId) {
        return CourseCacheStore.of("knowledge_" + courseId, new TypeToken<List<CourseKnowledgeVo>>() {
        }.getType(), api().getKnowledges(courseId));
    }

    private static CourseCacheStore<List<CourseResourceVo>> lessonResources(String courseId, String lessonId) {
        // The key holds both IDs, e.g. "resources_c1_l1", so each lesson of each course has its
        // own entry.
        return CourseCacheStore.of("resources_" + courseId + "_" + lessonId, new TypeToken<List<CourseResourceVo>>() {
        }.getType(), api().getLessonResources(courseId, lessonId));
    }

    private static CourseCacheStore<List<CourseKnowledgeResourceVo>> knowledgeResources(String courseId, String lessonId,
                                                                                        String knowledgeId) {
        // The key runs course, lesson, knowledge, but the server call takes course, knowledge,
        // lesson. Keep that order when editing either.
        return CourseCacheStore.of("knowledge_resources_" + courseId + "_" + lessonId + "_" + knowledgeId,
                new TypeToken<List<CourseKnowledgeResourceVo>>() {
                }.getType(), api().getKnowledgeResources(courseId, knowledgeId, lessonId));
    }

    private static CourseCacheStore<CourseActionRule> actionRule(String courseId) {
        return CourseCacheStore.of("action_rule_" + courseId, CourseActionRule.class, api().getActionRule(courseId));
    }

    private static BusinessCourseStore course(String courseId) {
        // Keyed by course and the current user, so one user never reads another's kept course.
        return BusinessCourseStore.get(courseId, UCManagerUtil.getUserId());
    }

    public Observable<PlatformCatalogVo> bindChapterCatalog(String courseId) {
        return catalog(courseId).query().map(TO_CATALOG);
    }

    public Observable<PlatformCatalogVo> getChapterCatalog(String courseId) {
        return catalog(courseId).network().map(TO_CATALOG);
    }

    public Observable<List<PlatformCoursePk>> bindCoursePks(String courseId) {
        // zip emits once both the catalog and the PKs have emitted, pairing them by order. An
        // error in either fails the result.
        return Observable.zip(catalog(courseId).query(), pks(courseId).query(), TO_PKS);
    }

    public Observable<List<PlatformCoursePk>> getCoursePks(String courseId) {
        return Observable.zip(catalog(courseId).network(), pks(courseId).network(), TO_PKS);
    }

    public Observable<List<PlatformKnowledgeVo>> bindKnowledge(String courseId) {
        return knowledge(courseId).query().map(TO_KNOWLEDGE);
    }

    public Observable<List<PlatformKnowledgeVo>> getKnowledge(String courseId) {
        return knowledge(courseId).network().map(TO_KNOWLEDGE);
    }

    public Observable<List<PlatformResourceVo>> getResourcesByLesson(String courseId, String lessonId) {
        return lessonResources(courseId, lessonId).network().map(new ToResources<CourseResourceVo>());
    }

    public Observable<List<PlatformResourceVo>> queryResourcesByLesson(String courseId, String lessonId) {
        return lessonResources(courseId, lessonId).query().map(new ToResources<CourseResourceVo>());
    }

    public Observable<List<PlatformResourceVo>> getResourceByKnowledge(String courseId, String lessonId, String knowledgeId) {
        return knowledgeResources(courseId, lessonId, knowledgeId).network()
                .map(new ToResources<CourseKnowledgeResourceVo>());
    }

    public Observable<List<PlatformResourceVo>> queryResourceByKnowledge(String courseId, String lessonId, String knowledgeId) {
        return knowledgeResources(courseId, lessonId, knowledgeId).query()
                .map(new ToResources<CourseKnowledgeResourceVo>());
    }

    public Observable<PlatformCourseInfo> bindCourseInfo(String courseId) {
        return course(courseId).bind().map(toCourse(courseId));
    }

    public Observable<PlatformCourseInfo> getCourseInfo(String courseId) {
        return course(courseId).network().map(toCourse(courseId));
    }

    public Observable<VideoResource> getVideo(final String courseId, final String videoId, boolean needProgress,
                                              ResourceType resourceType, final String lessonId, final int quality,
                                              final int type) {
        // Not cached: every call asks the server. Quality and type only steer the mapping of the
        // answer.
        return api().getVideo(courseId, videoId, lessonId, needProgress, resourceType.getResLevel())
                .map(new Func1<VideoInfoVo, VideoResource>() {
                    @Override
                    public VideoResource call(VideoInfoVo video) {
                        return MapPlatformUtil.mapVideoResource(video, courseId, videoId, lessonId, quality, type);
                    }
                });
    }

    public Observable<DocumentResource> getDocument(String courseId, final String documentId, boolean needProgress,
                                                    ResourceType resourceType) {
        // Not cached, and, unlike getVideo, sends no lesson ID.
        return api().getDocument(courseId, documentId, needProgress, resourceType.getResLevel())
                .map(new Func1<DocumentInfoVo, DocumentResource>() {
                    @Override
                    public DocumentResource call(DocumentInfoVo document) {
                        return MapPlatformUtil.mapDocumentResource(document, documentId);
                    }
                });
    }

    public Observable<UrlResource> getUrl(String courseId, String urlId) {
        return api().getUrl(courseId, urlId).map(new Func1<CourseUrl, UrlResource>() {
            @Override
            public UrlResource call(CourseUrl url) {
                return MapPlatformUtil.mapUrlResource(url);
            }
        });
    }

    public Observable<VRResource> getVR(String courseId, String vrId) {
        return api().getVR(courseId, vrId).map(new Func1<CourseVR, VRResource>() {
            @Override
            public VRResource call(CourseVR vr) {
                return MapPlatformUtil.mapVRResource(vr);
            }
        });
    }

    public Observable<PlatformActionRule> requestActionRule(String courseId) {
        return actionRule(courseId).network().map(TO_ACTION_RULE);
    }

    public Observable<PlatformActionRule> queryActionRule(String courseId) {
        return actionRule(courseId).query().map(TO_ACTION_RULE);
    }

    public Observable<PanoramaResource> getPanoramaResource(String courseId, String resourceUuid) {
        // The server's answer is passed on as it comes, with no mapping.
        return api().getPanorama(courseId, resourceUuid);
    }

    /**
     * Built per call because it captures the course ID for the mapper.
     */
    private static Func1<CourseVo, PlatformCourseInfo> toCourse(final String courseId) {
        return new Func1<CourseVo, PlatformCourseInfo>() {
            @Override
            public PlatformCourseInfo call(CourseVo course) {
                return MapPlatformUtil.mapPlatformCourseVo(course, courseId);
            }
        };
    }

    private static final Func1<CourseCatalogVo, PlatformCatalogVo> TO_CATALOG =
            new Func1<CourseCatalogVo, PlatformCatalogVo>() {
                @Override
                public PlatformCatalogVo call(CourseCatalogVo catalog) {
                    return MapPlatformUtil.mapPlatformCatalog(catalog);
                }
            };

    private static final Func2<CourseCatalogVo, List<BusinessCoursePk>, List<PlatformCoursePk>> TO_PKS =
            new Func2<CourseCatalogVo, List<BusinessCoursePk>, List<PlatformCoursePk>>() {
                @Override
                public List<PlatformCoursePk> call(CourseCatalogVo catalog, List<BusinessCoursePk> pks) {
                    return MapPlatformUtil.mapPlatformCoursePks(catalog, pks);
                }
            };

    private static final Func1<List<CourseKnowledgeVo>, List<PlatformKnowledgeVo>> TO_KNOWLEDGE =
            new Func1<List<CourseKnowledgeVo>, List<PlatformKnowledgeVo>>() {
                @Override
                public List<PlatformKnowledgeVo> call(List<CourseKnowledgeVo> knowledge) {
                    return MapPlatformUtil.mapToPlatformKnowledgeVoList(knowledge);
                }
            };

    private static final Func1<CourseActionRule, PlatformActionRule> TO_ACTION_RULE =
            new Func1<CourseActionRule, PlatformActionRule>() {
                @Override
                public PlatformActionRule call(CourseActionRule rule) {
                    // A missing rule is emitted as null, not as an error.
                    return rule == null ? null : MapPlatformUtil.mapPlatformActionRule(rule);
                }
            };

    /**
     * Bounded by CourseResourceVo so lesson resources and knowledge resources share one mapper.
     */
    private static final class ToResources<T extends CourseResourceVo> implements Func1<List<T>, List<PlatformResourceVo>> {
        @Override
        public List<PlatformResourceVo> call(List<T> resources) {
            return MapPlatformUtil.mapPlatformResourceVoList(resources);
        }
    }
}
