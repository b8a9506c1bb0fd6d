/*
 * Converts course data returned by the lesson data layer into the platform models the rest of the
 * lesson module consumes: course info, knowledge points, resources, catalog trees, chapter PK
 * entries, lessons, video, document, URL and VR resources, and action rules. Most mappers copy
 * fields one-to-one and put extra values into each model's ExtendData under fixed string keys. The
 * catalog mappers recurse through child catalogs. mapVideoResource and mapVideoUrl are different:
 * they call stores and the video host API and wait for each to emit, so they block the calling
 * thread. The class holds no mutable state; every member is static.
 */
package com.nd.hy.android.lesson.utils;

import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.CourseRequestInterceptor;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformActionRule;
import com.nd.hy.android.lesson.core.model.PlatformCatalogVo;
import com.nd.hy.android.lesson.core.model.PlatformCourseInfo;
import com.nd.hy.android.lesson.core.model.PlatformCoursePk;
import com.nd.hy.android.lesson.core.model.PlatformKnowledgeVo;
import com.nd.hy.android.lesson.core.model.PlatformLessonVo;
import com.nd.hy.android.lesson.core.model.PlatformResourceVo;
import com.nd.hy.android.lesson.core.model.ResourceStatus;
import com.nd.hy.android.lesson.core.model.resource.DocumentFileItem;
import com.nd.hy.android.lesson.core.model.resource.DocumentResource;
import com.nd.hy.android.lesson.core.model.resource.UrlResource;
import com.nd.hy.android.lesson.core.model.resource.VRResource;
import com.nd.hy.android.lesson.core.model.resource.VideoDocRelation;
import com.nd.hy.android.lesson.core.model.resource.VideoDocument;
import com.nd.hy.android.lesson.core.model.resource.VideoFileItem;
import com.nd.hy.android.lesson.core.model.resource.VideoResource;
import com.nd.hy.android.lesson.core.model.resource.VideoSubtitleItem;
import com.nd.hy.android.lesson.core.model.resource.VideoUrlItem;
import com.nd.hy.android.lesson.core.model.resource.VideoWord;
import com.nd.hy.android.lesson.core.model.resource.VideoWordRelation;
import com.nd.hy.android.lesson.data.model.BreakPointContentVo;
import com.nd.hy.android.lesson.data.model.BusinessCoursePk;
import com.nd.hy.android.lesson.data.model.CourseActionRule;
import com.nd.hy.android.lesson.data.model.CourseCatalogVo;
import com.nd.hy.android.lesson.data.model.CourseDocTwoScreen;
import com.nd.hy.android.lesson.data.model.CourseInfo;
import com.nd.hy.android.lesson.data.model.CourseKnowledgeResourceVo;
import com.nd.hy.android.lesson.data.model.CourseKnowledgeVo;
import com.nd.hy.android.lesson.data.model.CourseResourceVo;
import com.nd.hy.android.lesson.data.model.CourseUrl;
import com.nd.hy.android.lesson.data.model.CourseVR;
import com.nd.hy.android.lesson.data.model.CourseVo;
import com.nd.hy.android.lesson.data.model.DocumentInfoVo;
import com.nd.hy.android.lesson.data.model.VideoExerciseInfo;
import com.nd.hy.android.lesson.data.model.VideoHost;
import com.nd.hy.android.lesson.data.model.VideoInfoVo;
import com.nd.hy.android.lesson.data.model.VideoUrlVo;
import com.nd.hy.android.lesson.data.serializable.ChildCourseCatalogVo;
import com.nd.hy.android.lesson.data.serializable.ChildCourseKnowledgeVo;
import com.nd.hy.android.lesson.data.serializable.CourseLessonVo;
import com.nd.hy.android.lesson.data.serializable.ModulSettingVo;
import com.nd.hy.android.lesson.data.serializable.ProjectSetting;
import com.nd.hy.android.lesson.data.serializable.Resource;
import com.nd.hy.android.lesson.data.store.CourseDocTwoScreenStore;
import com.nd.hy.android.lesson.data.store.CourseVideoExerciseStore;
import com.nd.hy.android.lesson.data.store.VideoHostManager;
import com.nd.hy.android.lesson.data.store.VideoInfoVoStore;
import com.nd.sdp.android.uc.client.UcUrlConnectionClient;
import com.nd.sdp.ele.android.video.tools.VideoTypeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <p>Title:MapPlatformUtil </p>
 * <p>Description: 数据转换类，用于将原始POJO转换为平台POJO </p>
 *
 */
public class MapPlatformUtil {
    /**
     * mapVideoResource compares the video's link document id against this value, and when they are
     * equal it skips fetching and attaching a two-screen document.
     */
    public static final String NO_TWO_SCREEN_LINK_DOCUMENT_ID = "00000000-0000-0000-0000-000000000000";
    /**
     * mapVideoResource compares the video's link word id against this value, and when they are
     * equal it skips fetching and attaching video exercises.
     */
    public static final String NO__LINK_WORLD_ID = "00000000-0000-0000-0000-000000000000";

    /**
     * Instances carry no state, because every other member of the class is static.
     */
    public MapPlatformUtil(){
        //Do nothing!
    }

    /**
     * 转换课程信息
     *
     * @param courseInfo 原始课程信息
     * @param courseId   课程ID
     * @return 转换后的平台课程信息
     */
    public static PlatformCourseInfo mapPlatformCourseVo(CourseVo courseInfo,String courseId) {
        // A null courseInfo yields null. Otherwise core fields are set on the result, and the
        // remaining fields go into ExtendData under string keys. Readers must use exactly the same
        // keys, including their mixed casing and spellings.
        PlatformCourseInfo platformCourseInfo = null;
        if (courseInfo != null) {
            platformCourseInfo = new PlatformCourseInfo();
            platformCourseInfo.setTitle(courseInfo.getTitle());
            platformCourseInfo.setCourseId(courseId);
            // A missing picture URL is stored as an empty string, so the image URL is never null.
            platformCourseInfo.setImageUrl(courseInfo.getPicUrl() == null ? "" : courseInfo.getPicUrl());
            platformCourseInfo.setPassStatus(courseInfo.getPassStatus());
            platformCourseInfo.setIsAccessed(courseInfo.getIsAccessed());
            platformCourseInfo.setStatusCode(courseInfo.getStatusCode());
            platformCourseInfo.setContextId(courseInfo.getContextId());
            List<ModulSettingVo> modulSettings = courseInfo.getModulSettingVos();
            List<ProjectSetting> projectSettings = courseInfo.getProjectSettings();

            // 课程扩展信息
            ExtendData extendData = platformCourseInfo.getExData();
            extendData.put("courseInfo_effective_period", courseInfo.getEffectivePeriod(), true);
            extendData.put("courseInfo_total_period", courseInfo.getTotalPeriod(), true);
            extendData.put("courseInfo_prpgress_status", courseInfo.getProgressStatus(), true);
            extendData.put("avaliable_access_count", courseInfo.getAvailableAccessCount(), true);
            extendData.put("courseinfo_biz_view", courseInfo.getBizViewConfig(), true);
            // Unlike the other fields, the two start times are put into the extras only when they
            // are present.
            if (courseInfo.getCourseStartTime() != null) {
                extendData.put("courseinfo_course_start_time", courseInfo.getCourseStartTime(), true);
            }
            if (courseInfo.getRegistStartTime() != null) {
                extendData.put("courseinfo_regist_start_time", courseInfo.getRegistStartTime(), true);
            }
            extendData.put("courseinfo_share_weblink", courseInfo.getShareWeblink(), true);
            extendData.put("courseinfo_sequential", courseInfo.getSequential(), true);
            extendData.put("courseinfo_custom_id", courseInfo.getCustomId(), true);
            extendData.put("courseinfo_description", courseInfo.getDescription(), true);
            extendData.put("courseinfo_summary", courseInfo.getSummary(), true);
            extendData.put("courseInfo_effective_period_raw", courseInfo.getEffectivePeriodRaw(), true);
            extendData.put("courseInfo_total_period_raw", courseInfo.getTotalPeriodRaw(), true);
            // The favourite id is stored in its String.valueOf form, not as the raw value.
            extendData.put("courseInfo_fav_id", String.valueOf(courseInfo.getFavId()), true);
            extendData.put("courseInfo_is_fav", courseInfo.getIsFav(), true);
            extendData.put("courseInfo_resource_total_count", courseInfo.getResourceTotalCount(), true);
            extendData.put("courseInfo_finish_resource_count", courseInfo.getFinishResourceCount(), true);
            extendData.put("courseInfo_progress_percent", courseInfo.getProgressPercent(), true);
            extendData.put("courseInfo_resource_downloadable", courseInfo.getResourceDownloadable(), true);
            extendData.put("courseInfo_period_display_type", courseInfo.getPeriodDisplayType(), true);
            extendData.put("courseinfo_business_type", courseInfo.getBusinessType(), true);
            extendData.put("has_enroll_voucher", courseInfo.getHasEnrollVoucher(), true);
            extendData.put("can_scan_user_enroll_voucher", courseInfo.getCanScanUserEnrollVoucher(), true);
            extendData.put("courseinfo_adjacent_live", courseInfo.getAdjacentLive(), true);
            extendData.put("courseInfo_create_user_id", courseInfo.getCreateUserId(), true);
            // The whole source CourseVo is also kept in the extras, so consumers can read fields
            // that are not copied individually.
            extendData.put("courseInfo", courseInfo, true);
            if (modulSettings != null) {
                // The cast only succeeds when the list's runtime class implements Serializable, as
                // ArrayList does. The settings lists are stored only when they are non-null.
                extendData.put("courseinfo_module_settings", (Serializable) modulSettings, true);
            }
            if (projectSettings != null) {
                extendData.put("courseinfo_project_settings", (Serializable) projectSettings, true);
            }
            // The context id ends up both on the model and in the extras under its own key.
            extendData.put("courseInfo_context_id", courseInfo.getContextId(), true);


        }
        return platformCourseInfo;
    }

    /**
     * 将知识点列表数据转为平台接口数据
     */
    public static List<PlatformKnowledgeVo> mapToPlatformKnowledgeVoList(List<CourseKnowledgeVo> list) {
        // The result list is created lazily. A null list, an empty list, or a list whose elements
        // are all null therefore returns null rather than an empty list, and callers must check
        // for null. Null elements are dropped, because mapToPlatformKnowledgeVo returns null for
        // them.
        List<PlatformKnowledgeVo> newList = null;
        for (int i = 0; list != null && i < list.size(); i++) {
            PlatformKnowledgeVo item = mapToPlatformKnowledgeVo(list.get(i));
            if (item != null) {
                if (newList == null) {
                    newList = new ArrayList<>();
                }
                newList.add(item);
            }
        }
        return newList;
    }

    /**
     * 将原始信息转换为自定义信息
     */
    public static PlatformKnowledgeVo mapToPlatformKnowledgeVo(CourseKnowledgeVo old) {
        // Null input maps to null. All seven fields, including status, are copied straight across.
        PlatformKnowledgeVo result = null;
        if (old != null) {
            result = new PlatformKnowledgeVo();
            result.setId(old.getId());
            result.setKnowledgeId(old.getKnowledgeId());
            result.setParentKnowledgeId(old.getParentKnowledgeId());
            result.setTitle(old.getTitle());
            result.setLessonId(old.getLessonId());
            result.setOrderNumber(old.getOrderNumber());
            result.setStatus(old.getStatus());
        }
        return result;
    }

    /**
     * 将原始信息转换为自定义信息
     */
    public static PlatformKnowledgeVo mapToPlatformKnowledgeVo(ChildCourseKnowledgeVo old) {
        // Null input maps to null. Unlike the CourseKnowledgeVo overload, no status is copied, so
        // status keeps whatever default PlatformKnowledgeVo has.
        PlatformKnowledgeVo result = null;
        if (old != null) {
            result = new PlatformKnowledgeVo();
            result.setId(old.getId());
            result.setKnowledgeId(old.getKnowledgeId());
            result.setParentKnowledgeId(old.getParentKnowledgeId());
            result.setTitle(old.getTitle());
            result.setLessonId(old.getLessonId());
            result.setOrderNumber(old.getOrderNumber());
        }
        return result;
    }

    /**
     * 转换课程资源信息
     */
    public static List<PlatformResourceVo> mapPlatformResourceVoList(List<? extends CourseResourceVo> list) {
        // This follows the same null-on-empty rule as the knowledge list. A null or empty input,
        // or one with only null elements, returns null, and null elements are skipped.
        List<PlatformResourceVo> newList = null;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PlatformResourceVo item = mapPlatformResourceVo(list.get(i));
                if (item != null) {
                    if (newList == null) {
                        newList = new ArrayList<>();
                    }
                    newList.add(item);
                }
            }
        }
        // Once mapping is done, the first item is flagged as the list head and the last as the
        // tail. With three resources, index 0 gets head and index 2 gets tail. With a single
        // resource, both flags land on the same item.
        if (newList != null) {
            newList.get(0).setListHead(true);
            newList.get(newList.size() - 1).setListTail(true);
        }
        return newList;
    }

    /**
     * 转换课程资源信息
     */
    public static PlatformResourceVo mapPlatformResourceVo(CourseResourceVo original) {
        PlatformResourceVo result = null;

        // Null input returns null before any object is built.
        if (original == null) return null;

        result = new PlatformResourceVo();
        result.setUserId(original.getUserId());
        result.setLessonId(original.getLessonId());
        // Only the CourseKnowledgeResourceVo subtype has a knowledge id. For other
        // CourseResourceVo instances the knowledge id is left unset.
        if (original instanceof CourseKnowledgeResourceVo) {
            result.setKnowledgeId(((CourseKnowledgeResourceVo) original).getKnowledgeId());
        }
        result.setBusinessCourseId(original.getBusinessCourseId());
        result.setResourceId(original.getResourceId());
        result.setName(original.getName());
        result.setType(original.getType());
        result.setStatus(original.getStatus());
        Resource res = original.getResourceData();

        //目录类型默认为普通类型
        result.setCataType(0);
        // The extras receive experiment config and live status from the source's extra-data map,
        // before the type-specific fields are added below.
        ExtendData extendData = result.getExData();
        HashMap extraData = original.getExtraData();
        //实验配置信息
        String kExpConfig = "exp_config";
        // exp_config is copied only when its value is a HashMap. A value of any other type is
        // ignored.
        if(extraData.containsKey(kExpConfig)) {
            Object tmpExpConfig = extraData.get(kExpConfig);
            if(tmpExpConfig instanceof HashMap){
                HashMap expConfig = (HashMap) tmpExpConfig;
                extendData.put(kExpConfig, expConfig, true);
            }
        }

        //直播状态
        String kLiveStatus = "live_status";
        if(extraData.containsKey(kLiveStatus)) {
            // live_status is copied only when the key is present in the extra data.
            int liveStatus = (int)extraData.get(kLiveStatus);
            extendData.put(kLiveStatus, liveStatus, true);
        }
        // The resource type code decides which single field of the resource data is copied. 0
        // copies duration, 1 copies page count, 3 copies URL location, 10 copies the question
        // count from the rule value, 9 copies the question count and exam id, and 17 copies the
        // live start time and recording info. Any other type copies nothing here.
        if (res != null) {
            //视频课程时长
            if (original.getType() == 0) {
                result.setDuration(res.getDuration());
            } else if (1 == original.getType()) {
                //文档页码数
                result.setPageCount(res.getPageCount());
            } else if (3 == original.getType()) {
                result.setUrlLocation(res.getLocation());
            } else if (10 == original.getType()) {
                //练习题的数量
                result.setQuestionCount(res.getRuleValue().getQuestionCount());
            }else if(9 == original.getType()){
                //考试的数量
                result.setQuestionCount(res.getQuestionCount());
                // This uses the two-argument put, unlike the three-argument calls elsewhere in
                // this method.
                extendData.put("exam_id", res.getExamId());
            }else if(17 == original.getType()){
                //直播的开始时间
                result.setLiveStartTime(res.getLiveStartTime());
                Map recordInfo = res.getRecordInfo();
                if(null != recordInfo){
                    // The recording url, number and token are cast to String. A key that is absent
                    // from the map passes through as null.
                    extendData.put("url", (String) recordInfo.get("url"));
                    extendData.put("number", (String) recordInfo.get("number"));
                    extendData.put("token", (String) recordInfo.get("token"));
                    // The recording duration is accepted as an Integer, a Long or a numeric
                    // String. An unparseable string, or a value of any other type, leaves the
                    // duration at 0.
                    if(recordInfo.containsKey("duration")){
                        long duration = 0;
                        Object durationObject = recordInfo.get("duration");
                        if(durationObject instanceof Integer){
                            duration = (int)recordInfo.get("duration");
                        }else if(durationObject instanceof Long){
                            duration = (Long)recordInfo.get("duration");
                        }else if(durationObject instanceof String){
                            try {
                                duration = Long.valueOf((String) durationObject);
                            } catch (NumberFormatException e) {
                                //Do nothing!
                            }
                        }
                        // The duration is divided by 1000 with integer truncation, so 90500
                        // becomes 90 and 999 becomes 0.
                        result.setDuration(duration / 1000);
                    }
                }
            }
        }


        return result;
    }

    /**
     * Maps 0 to LESSON_VIDEO, 1 to LESSON_DOCUMENT, 9 to LESSON_EXERCISE and 10 to LESSON_QUIZ.
     * Every other code, including 3 and 17, becomes LESSON_UNKNOWN.
     */
    private static com.nd.hy.android.lesson.data.model.ResourceType transformResourceType(int type) {
        return 0 == type ?
                com.nd.hy.android.lesson.data.model.ResourceType.LESSON_VIDEO :
                1 == type ?
                        com.nd.hy.android.lesson.data.model.ResourceType.LESSON_DOCUMENT :
                        9 == type ?
                                com.nd.hy.android.lesson.data.model.ResourceType.LESSON_EXERCISE :
                                10 == type ?
                                        com.nd.hy.android.lesson.data.model.ResourceType.LESSON_QUIZ :
                                        com.nd.hy.android.lesson.data.model.ResourceType.LESSON_UNKNOWN;
    }

    /**
     * Maps 0 to UNDO, 1 to STUDYING and 2 to FINISH. Any other value, including negatives, becomes
     * LOCK.
     */
    private static ResourceStatus transformResourceStatus(int status) {

        return 0 == status ?
                ResourceStatus.UNDO :
                1 == status ?
                        ResourceStatus.STUDYING :
                        2 == status ?
                                ResourceStatus.FINISH :
                                ResourceStatus.LOCK;
    }

    /**
     * 转换课程目录
     *
     * @param courseCatalogVo 课程目录
     */
    public static PlatformCatalogVo mapPlatformCatalog(CourseCatalogVo courseCatalogVo) {
        // A null catalog returns null. Otherwise the root's fields are copied, then its lessons
        // and child catalogs are mapped.
        if (courseCatalogVo == null) return null;
        PlatformCatalogVo root = new PlatformCatalogVo();
        root.setBusinessCourseId(courseCatalogVo.getBusinessCourseId());
        root.setName(courseCatalogVo.getName());
        root.setParentId(courseCatalogVo.getParentId());
        root.setSortNum(courseCatalogVo.getSortNum());
        root.setRefChapterId(courseCatalogVo.getRefChapterId());
        root.setSource(courseCatalogVo.getSource());
        // The lessons list is attached only when the source has at least one lesson, so an empty
        // source leaves the model's lessons unset rather than empty. Lessons that map to null are
        // skipped.
        if (courseCatalogVo.getLessons() != null && courseCatalogVo.getLessons().size() > 0) {
            List<PlatformLessonVo> lessons = new ArrayList<>();
            root.setLessons(lessons);
            for (int i = 0; i < courseCatalogVo.getLessons().size(); i++) {
                PlatformLessonVo item = mapPlatformLessonVo(courseCatalogVo.getLessons().get(i));
                if (item != null) {
                    lessons.add(item);
                }
            }
        }
        // Children are converted by mapPlatformChildCatalog, which recurses, so the result mirrors
        // the full depth of the source tree. The same empty-list rule as for lessons applies.
        if (courseCatalogVo.getChildren() != null && courseCatalogVo.getChildren().size() > 0) {
            List<PlatformCatalogVo> childs = new ArrayList<>();
            root.setChildren(childs);
            for (int i = 0; i < courseCatalogVo.getChildren().size(); i++) {
                PlatformCatalogVo item = mapPlatformChildCatalog(courseCatalogVo.getChildren().get(i));
                if (item != null) {
                    childs.add(item);
                }
            }
        }

        return root;
    }

    /**
     * 转换课程目录,并连接PK信息
     *
     * @param courseCatalogVo 课程目录
     */
    public static List<PlatformCoursePk> mapPlatformCoursePks(CourseCatalogVo courseCatalogVo, List<BusinessCoursePk> coursePks) {
        // Returns null when the catalog or its children list is null, but an empty list when the
        // children list is empty. Only top-level children become PK entries; deeper levels are not
        // visited.
        if (courseCatalogVo == null || courseCatalogVo.getChildren()== null) return null;
        List<PlatformCoursePk> pks = new ArrayList<>();
        if (courseCatalogVo.getChildren() != null && courseCatalogVo.getChildren().size() > 0) {
            for (ChildCourseCatalogVo catalogVo : courseCatalogVo.getChildren()) {
                PlatformCoursePk platformCoursePk = new PlatformCoursePk();
                platformCoursePk.setChapterId(catalogVo.getBusinessCourseId());
                platformCoursePk.setName(catalogVo.getName());
                // 设置是否有PK信息
                if (coursePks != null)
                    for (BusinessCoursePk coursePk : coursePks) {
                        if (coursePk.getChapterId().equals(catalogVo.getBusinessCourseId())) {
                            platformCoursePk.setPkId(coursePk.getPkId());
                            platformCoursePk.setBusinessCourseId(coursePk.getBusinessCourseId());
                            platformCoursePk.setBusinessCoursePkId(coursePk.getBusinessCoursePkId());
                            platformCoursePk.setHasPk(true);
                        }
                    }
                pks.add(platformCoursePk);
            }
        }
        return pks;
    }

    /**
     * 转换课程子目录
     *
     * @param childCata 子目录
     */
    public static PlatformCatalogVo mapPlatformChildCatalog(ChildCourseCatalogVo childCata) {
        // Mirrors mapPlatformCatalog for the child catalog type and calls itself for each nested
        // child. Recursion ends at nodes whose children list is null or empty.
        if (childCata == null) return null;
        PlatformCatalogVo root = new PlatformCatalogVo();
        root.setBusinessCourseId(childCata.getBusinessCourseId());
        root.setName(childCata.getName());
        root.setParentId(childCata.getParentId());
        root.setSortNum(childCata.getSortNum());
        root.setRefChapterId(childCata.getRefChapterId());
        root.setSource(childCata.getSource());
        if (childCata.getLessons() != null && childCata.getLessons().size() > 0) {
            List<PlatformLessonVo> lessons = new ArrayList<>();
            root.setLessons(lessons);
            for (int i = 0; i < childCata.getLessons().size(); i++) {
                PlatformLessonVo item = mapPlatformLessonVo(childCata.getLessons().get(i));
                if (item != null) {
                    lessons.add(item);
                }
            }
        }
        if (childCata.getChildren() != null && childCata.getChildren().size() > 0) {
            List<PlatformCatalogVo> childs = new ArrayList<>();
            root.setChildren(childs);
            for (int i = 0; i < childCata.getChildren().size(); i++) {
                PlatformCatalogVo item = mapPlatformChildCatalog(childCata.getChildren().get(i));
                if (item != null) {
                    childs.add(item);
                }
            }
        }

        return root;
    }

    /**
     * 转换课程目录下的课次
     *
     * @param old 课次
     */
    public static PlatformLessonVo mapPlatformLessonVo(CourseLessonVo old) {
        // Null input maps to null. Only id, name, sort number, description and status are copied.
        PlatformLessonVo result = null;
        if (old != null) {
            result = new PlatformLessonVo();
            result.setId(old.getId());
            result.setName(old.getName());
            result.setSortNum(old.getSortNum());
            result.setDescription(old.getDescription());
            result.setStatus(old.getStatus());
        }
        return result;
    }


    public static VideoResource mapVideoResource(VideoInfoVo courseVideo,
                                                 String courseId,
                                                 String videoId,
                                                 String lessonId,
                                                 int quality, int type) {
        // When the saved position equals the duration, the last position becomes 0. Otherwise it
        // is multiplied by 1000, so 42 becomes 42000. The duration itself is stored unscaled.
        int duration = courseVideo.getDuration();
        int lastPosition = courseVideo.getCurrentPos();
        if (duration == lastPosition) {
            lastPosition = 0;
        } else {
            lastPosition *= 1000;
        }
        VideoResource videoResource = new VideoResource();
        videoResource.setVideoId(videoId);
        videoResource.setTitle(courseVideo.getTitle());
        videoResource.setDuration(duration);
        videoResource.setVideoType(courseVideo.getType());
        videoResource.setLastPosition(lastPosition);
        List<VideoInfoVo.VideoFileVo> originFiles = courseVideo.getFiles();
        List<VideoUrlVo> originUrlList = courseVideo.getUrls();
        List<VideoFileItem> videoFileItems = new ArrayList<>();
        // Indexes the URL lists by a key built from type and quality, so each file item below can
        // find its default URLs. When two entries share a key, the later one replaces the earlier.
        final HashMap<String, List<String>> urlsEntityMap = new HashMap<>();
        if (originUrlList != null) {
            for (final VideoUrlVo urlsEntity : originUrlList) {
                urlsEntityMap.put(StringKeyUtil.getUrlsEntityKey(urlsEntity.getType(), urlsEntity.getQuality()), urlsEntity.getUrls());
            }
        }
        if (originFiles != null) {
            for (final VideoInfoVo.VideoFileVo item : originFiles) {
                if (item != null) {
                    VideoFileItem videoFileItem = new VideoFileItem();
                    videoFileItem.setType(item.getType());
                    // If parsing fails, the defaults are quality 0 and type 2. Quality is parsed
                    // first, so a bad quality leaves both defaults in place and skips setQuality.
                    // A bad type after a good quality keeps the parsed quality in itemQuality but
                    // still skips setQuality.
                    int itemQuality = 0;
                    int itemType = 2;
                    try {
                        itemQuality = Integer.parseInt(item.getQuality());
                        itemType = Integer.parseInt(item.getType());
                        videoFileItem.setQuality(itemQuality);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    videoFileItem.setAudioIndex(item.getAudioIndex());
                    videoFileItem.setAudioLanguage(item.getAudioLanguage());
                    // Default URLs come from the precomputed map. A missing key gives null, which
                    // mapVideoSimpleUrl turns into an empty list.
                    videoFileItem.setUrls(mapVideoSimpleUrl(urlsEntityMap.get(StringKeyUtil.getUrlsEntityKey(item.getType(), item.getQuality()))));

                    // The selected file is the first file when quality is -1, otherwise every file
                    // whose quality and type both match. For that file, URLs are fetched from the
                    // network and replace the defaults. If the fetch yields null or an empty list,
                    // the map URLs stay in place.
                    if ((quality == -1 && originFiles.indexOf(item) == 0) || (quality == itemQuality && type == itemType)) {
                        // This blocks until VideoInfoVoStore emits its first network result. The
                        // current user id comes from UCManagerUtil.
                        List<VideoUrlVo> urlVos = VideoInfoVoStore.get(courseId, videoId, UCManagerUtil.getUserId(), lessonId, itemQuality, itemType).networkUrl().toBlocking().first();
                        if (urlVos != null && !urlVos.isEmpty()) {
                            videoFileItem.setUrls(mapVideoUrl(urlVos));

                        }
                    }
                    videoFileItems.add(videoFileItem);
                }
            }
        }
        videoResource.setFileItems(videoFileItems);
        // Subtitles are copied in source order, each keeping its default flag, title and URL. A
        // null source leaves an empty list.
        List<VideoSubtitleItem> subtitleItems = new ArrayList<>();
        List<VideoInfoVo.VideoSubTitleVo> originSubTitles = courseVideo.getSubtitles();
        if (originSubTitles != null) {
            for (VideoInfoVo.VideoSubTitleVo subtitlesEntity : originSubTitles) {

                VideoSubtitleItem videoSubtitleItem = new VideoSubtitleItem(subtitlesEntity.isDefault(),
                        subtitlesEntity.getTitle(), subtitlesEntity.getUrl());
                subtitleItems.add(videoSubtitleItem);
            }
        }
        videoResource.setSubtitleItems(subtitleItems);

        //双视
        String linkDocumentId = courseVideo.getLinkDocumentId();
        // The two-screen document is fetched only when the link id is non-empty and differs from
        // the sentinel. The fetch is a blocking network call, and its result is converted by
        // mapVideoDocument.
        if (!TextUtils.isEmpty(linkDocumentId) && !linkDocumentId.equals(NO_TWO_SCREEN_LINK_DOCUMENT_ID)) {
            CourseDocTwoScreen courseDocTwoScreen = CourseDocTwoScreenStore.
                    get(courseId, videoId).network().toBlocking().first();
            videoResource.setVideoDocument(mapVideoDocument(courseDocTwoScreen, videoId));
        }

        String linkWordId = courseVideo.getLinkWordId();
        // The same rule applies to linked exercises. A non-empty, non-sentinel word id triggers a
        // blocking fetch, then a mapVideoWorld conversion that stamps every relation with this id.
        if (!TextUtils.isEmpty(linkWordId) && !linkWordId.equals(NO__LINK_WORLD_ID)) {
            VideoExerciseInfo videoExerciseInfo = CourseVideoExerciseStore.
                    get(courseId, videoId).network().toBlocking().first();
            videoResource.setVideoWord(mapVideoWorld(videoExerciseInfo, videoId, linkWordId));
        }

        //扩展字段赋值。
        ExtendData extendData = videoResource.getExData();
        // Drawable flags and report settings go into the extras under fixed keys that readers must
        // match.
        extendData.put("videoresource_drawable", courseVideo.getIsDrawable());
        extendData.put("videoresource_drawable_pos", courseVideo.getDrawablePos());
        extendData.put("video_report_status", courseVideo.getVideoReportStatus());
        extendData.put("video_report_interval", courseVideo.getVideoReportInterval());

        videoResource.setBreakExamResult(courseVideo.getBreakExamResult());
        List<BreakPointContentVo> breakPointContentVoList = courseVideo.getExamPoints();
        List<BreakPointContentVo> enabledPointList = new ArrayList<>();
        // Disabled break points are dropped, and the rest are sorted by begin time, ascending.
        // When the source list is null, examPoints is still set, as an empty list.
        if(breakPointContentVoList != null){
            for(BreakPointContentVo pointContentVo:breakPointContentVoList){
                if(!pointContentVo.isDisable()){
                    enabledPointList.add(pointContentVo);
                }
            }
            //对断点按时间排序
            Collections.sort(enabledPointList, new Comparator<BreakPointContentVo>() {
                @Override
                public int compare(BreakPointContentVo o1, BreakPointContentVo o2) {
                    // The difference of begin times is cast to int. For example, 5000 minus 12000
                    // gives -7000, so o1 sorts first.
                    return (int)(o1.getBreakPointBeginTime()-o2.getBreakPointBeginTime());
                }
            });
        }
        videoResource.setExamPoints(enabledPointList);

        return videoResource;
    }

    /**
     * Each source entry expands into one item per encrypted URL, or one per plain URL. A null
     * input gives an empty list.
     */
    public static ArrayList<VideoUrlItem> mapVideoUrl(List<VideoUrlVo> urlVos) {
        ArrayList<VideoUrlItem> videoUrlItems = new ArrayList<>();
        if (urlVos != null) {
            for (VideoUrlVo urlsEntity : urlVos) {

                if (urlsEntity.isEncrypt()) {
                    if (urlsEntity.getEncryptUrls() != null) {
                        for (VideoUrlVo.EncryptUrlsBean encryptUrl : urlsEntity.getEncryptUrls()) {
                            VideoUrlItem urlItem = new VideoUrlItem();
                            urlItem.setEncrypt(urlsEntity.isEncrypt());
                            urlItem.setSecretKey(encryptUrl.getSecretKey());
                            urlItem.setEncryption(encryptUrl.getEncryption());
                            String baseUrl = encryptUrl.getHost();
                            if (!encryptUrl.getHost().startsWith("http://") && !encryptUrl.getHost().startsWith("https://")) {
                                baseUrl = "http://" + baseUrl;
                            }
                            // Without an encryption value, the URL is the base host plus the path.
                            // With one, the real host is looked up through the video host API
                            // instead.
                            if (TextUtils.isEmpty(encryptUrl.getEncryption())) {
                                urlItem.setUrl(baseUrl + encryptUrl.getUrl());
                            } else {
                                // init must run before getHostApi, because the host API is built
                                // from this base URL. It is called again for every encrypted entry
                                // that has an encryption value.
                                VideoHostManager.init(baseUrl, new UcUrlConnectionClient(), new CourseRequestInterceptor());
                                // This blocks until the host lookup for the entry's service name
                                // emits. The first protection-download host is then used.
                                VideoHost videoHost = VideoHostManager.getHostApi().getHosts(encryptUrl.getServiceName()).toBlocking().first();
                                // If the host response lacks data or protection-download hosts,
                                // the URL stays unset but the item is still added to the list.
                                if (videoHost != null) {
                                    if (videoHost.getData() != null) {
                                        if (videoHost.getData().getHosts() != null && videoHost.getData().getHosts().getProtectionDownload() != null) {
                                            String host = videoHost.getData().getHosts().getProtectionDownload().get(0);
                                            if (!host.startsWith("http://") && !host.startsWith("https://")) {
                                                host = "http://" + host;
                                            }
                                            urlItem.setUrl(host + encryptUrl.getUrl());
                                        }
                                    }
                                }
                            }
                            // Every encrypted item shares the parent entry's size. Its type is
                            // derived from the encrypted entry's name rather than from its URL.
                            urlItem.setSize(urlsEntity.getSize());
                            urlItem.setType(VideoTypeUtil.getTypeFromUrl(encryptUrl.getName()));
                            videoUrlItems.add(urlItem);
                        }

                    }
                } else {
                    // Plain entries create one item per URL string, with the type derived from the
                    // URL itself.
                    if (urlsEntity.getUrls() != null) {
                        for (String url : urlsEntity.getUrls()) {
                            VideoUrlItem urlItem = new VideoUrlItem();
                            urlItem.setUrl(url);
                            urlItem.setType(VideoTypeUtil.getTypeFromUrl(url));
                            videoUrlItems.add(urlItem);
                        }
                    }
                }
            }
        }

        return videoUrlItems;
    }

    public static ArrayList<VideoUrlItem> mapVideoSimpleUrl(List<String> urlVos) {

        // A null list yields an empty list. Each string becomes an item whose type is derived from
        // the URL.
        ArrayList<VideoUrlItem> videoUrlItems = new ArrayList<>();
        if (urlVos != null) {
            for (String url : urlVos) {
                VideoUrlItem urlItem = new VideoUrlItem();
                urlItem.setUrl(url);
                urlItem.setType(VideoTypeUtil.getTypeFromUrl(url));
                videoUrlItems.add(urlItem);
            }
        }
        return videoUrlItems;
    }

    public static DocumentResource mapDocumentResource(DocumentInfoVo courseDoc, String documentId) {
        // Copies document fields and converts the play format to a numeric document type. The file
        // list is mapped in order, one DocumentFileItem per file.
        DocumentResource documentResource = new DocumentResource();
        documentResource.setDocumentId(documentId);
        documentResource.setTitle(courseDoc.getTitle());
        documentResource.setPageCount(courseDoc.getPageCount());
        documentResource.setDocumentType(convertPlayFormat2DocumentType(courseDoc.getPlayFormat()));
        documentResource.setHosts(courseDoc.getHosts());
        documentResource.setSkippable(courseDoc.getIsSkippable());
        documentResource.setSkippablePost(courseDoc.getSkippablePos());
        documentResource.setPageRequireTime(courseDoc.getPageRequireTime());
        documentResource.setRealTime(courseDoc.getRealTime());
        List<DocumentFileItem> fileItems = new ArrayList<>();
        List<DocumentInfoVo.DocumentFileVo> orginalFiles = courseDoc.getFiles();
        for (DocumentInfoVo.DocumentFileVo filesEntity : orginalFiles) {
            DocumentFileItem documentFileItem = new DocumentFileItem(filesEntity.getType(),
                    filesEntity.getPath(),
                    filesEntity.getFileNames(),
                    filesEntity.getFileSize()
            );
            fileItems.add(documentFileItem);
        }
        documentResource.setFileItems(fileItems);

        return documentResource;
    }

    // 0: 普通文档, 1: threescreen, 2: imagegroup
    private static int convertPlayFormat2DocumentType(String playFormat) {
        // Matching is exact and case-sensitive, so "ThreeScreen" and a null or empty format all
        // map to 0.
        int type = 0;
        if (!TextUtils.isEmpty(playFormat)) {
            if (playFormat.equals("threescreen")) {
                type = 1;
            } else if (playFormat.equals("imagegroup")) {
                type = 2;
            }
        }
        return type;
    }

    private static VideoDocument mapVideoDocument(CourseDocTwoScreen courseDocThreeScreen, String videoId) {
        // Builds the document part from the two-screen info, with its show type taken from
        // getShowType. A null files list or relations list becomes an empty list.
        DocumentResource documentResource = new DocumentResource();
        documentResource.setDocumentId(courseDocThreeScreen.getUuid());
        documentResource.setShowType(getShowType(courseDocThreeScreen.getShowType()));
        documentResource.setTitle(courseDocThreeScreen.getTitle());
        documentResource.setHosts(courseDocThreeScreen.getHosts());
        List<CourseDocTwoScreen.FilesEntity> filesEntitys = courseDocThreeScreen.getFiles();
        List<DocumentFileItem> fileItems = new ArrayList<>();
        if (filesEntitys != null) {
            for (CourseDocTwoScreen.FilesEntity filesEntity : filesEntitys) {
                DocumentFileItem documentFileItem = new DocumentFileItem();
                documentFileItem.setFilePath(filesEntity.getPath());
                documentFileItem.setType(filesEntity.getType());
                documentFileItem.setFileSize(filesEntity.getFileSize());
                documentFileItem.setFileNames(filesEntity.getFileNames());
                fileItems.add(documentFileItem);
            }
        }
        documentResource.setFileItems(fileItems);

        //relation处理
        List<VideoDocRelation> relations = new ArrayList<>();
        List<CourseDocTwoScreen.RelationsEntity> relationsEntitys = courseDocThreeScreen.getRelations();
        if (relationsEntitys != null) {
            for (CourseDocTwoScreen.RelationsEntity relationsEntity : relationsEntitys) {
                // Each relation pairs a video duration with a document page number. The resulting
                // VideoDocument links the video id and the document uuid.
                VideoDocRelation videoDocRelation = new VideoDocRelation(relationsEntity.getDuration(), relationsEntity.getPageNumber());
                relations.add(videoDocRelation);
            }
        }
        VideoDocument videoDocument = new VideoDocument(videoId, courseDocThreeScreen.getUuid(), documentResource, relations);

        return videoDocument;
    }

    public static UrlResource mapUrlResource(CourseUrl courseUrl) {
        // Null input maps to null. The source uuid becomes the URL id.
        UrlResource urlResource = null;
        if(courseUrl != null){
            urlResource = new UrlResource();
            urlResource.setAlias(courseUrl.getAlias());
            urlResource.setRemark(courseUrl.getRemark());
            urlResource.setUrl(courseUrl.getUrl());
            urlResource.setUrlId(courseUrl.getUuid());
        }
        return urlResource;
    }

    public static VRResource mapVRResource(CourseVR courseVR){
        // Null input maps to null. The URL list is passed straight through rather than mapped
        // element by element.
        VRResource vrResource = null;
        if(courseVR != null){
            vrResource = new VRResource();
            vrResource.setVRId(courseVR.getVrId());
            vrResource.setTitle(courseVR.getTitle());
            vrResource.setSourceFileName(courseVR.getSourceFileName());
            vrResource.setUrls(courseVR.getUrls());
        }
        return vrResource;
    }

    public static boolean isEnabled(List<ModulSettingVo> modulSettings, String type) {
        // Returns whether the first setting of the given type has status 1. Later settings of the
        // same type are never consulted. A null list or no matching type gives false.
        if (modulSettings != null) {
            for (ModulSettingVo modulSettingVo : modulSettings) {
                if (modulSettingVo.getType().equals(type)) {
                    return modulSettingVo.getStatus() == 1;
                }
            }
            return false;
        }
        return false;
    }

    public static boolean isProjectSettingEnabled(List<ProjectSetting> modulSettings, String type) {
        // Same rule as isEnabled but for project settings: the first setting whose type matches
        // decides, and status 1 means enabled.
        if (modulSettings != null) {
            for (ProjectSetting modulSettingVo : modulSettings) {
                if (modulSettingVo.getType().equals(type)) {
                    return modulSettingVo.getStatus() == 1;
                }
            }
            return false;
        }
        return false;
    }

    private static VideoWord mapVideoWorld(VideoExerciseInfo videoExerciseInfo, String videoId, String linkWordId) {
        // Each exercise relation's position becomes the relation duration. Every relation carries
        // the same linkWordId passed in by the caller.
        VideoWord videoWord = new VideoWord();
        videoWord.setVideoId(videoId);
        videoWord.setWordId(linkWordId);
        List<VideoExerciseInfo.RelationsEntity> relationsEntitys = videoExerciseInfo.getRelations();
        List<VideoWordRelation> relations = new ArrayList<>();
        if (relationsEntitys != null) {
            for (VideoExerciseInfo.RelationsEntity relationsEntity : relationsEntitys) {
                VideoWordRelation videoWordRelation = new VideoWordRelation();
                videoWordRelation.setDuration(relationsEntity.getPosition());
                videoWordRelation.setWordId(linkWordId);
                videoWordRelation.setQuestionIds(relationsEntity.getQuestionIds());
                videoWordRelation.setQuestionAnswerStatus(relationsEntity.getQuestionAnswerStatus());
                relations.add(videoWordRelation);
            }
        }
        videoWord.setRelations(relations);
        return videoWord;
    }

    public static PlatformActionRule mapPlatformActionRule(CourseActionRule courseActionRule) {
        // The action is copied only when present, and its params only when the action has them.
        // The result flag is always copied.
        PlatformActionRule platformActionRule = new PlatformActionRule();
        CourseActionRule.CourseAction courseAction = courseActionRule.getAction();
        if (courseAction != null) {
            PlatformActionRule.CourseAction platformAction = new PlatformActionRule.CourseAction();
            platformAction.setCode(courseAction.getCode());
            platformAction.setMessage(courseAction.getMessage());
            platformActionRule.setAction(platformAction);
            CourseActionRule.CourseAction.Params courseParams = courseAction.getParams();
            if (courseParams != null) {
                PlatformActionRule.CourseAction.Params platformParams = new PlatformActionRule.CourseAction.Params();
                platformParams.setCmpLink(courseParams.getCmpLink());
                platformParams.setWebLink(courseParams.getWebLink());
                platformAction.setParams(platformParams);
            }
        }
        boolean result = courseActionRule.getResult();
        platformActionRule.setResult(result);
        return platformActionRule;
    }

    // "horizontal" -> 1, otherwise 0
    private static int getShowType(String showType) {
        // The explicit vertical branch returns the same 0 as any unmatched value. Matching is
        // case-sensitive.
        if (showType.equals("vertical")) {
            return 0;
        } else if (showType.equals("horizontal")) {
            return 1;
        }
        return 0;
    }

    private static String getCatalogTitle(int index, String title) {
        // Fills the localized catalog title template with the index text from getIndexString and
        // the given title.
        return String.format(AppContextUtil.getContext().getResources().getString(R.string.e_lesson_catalog_title), getIndexString(index), title);
    }
    private static String getIndexString(int index){
        // In a Chinese locale the index is converted by NumUtil.ToCH. Otherwise it is plain
        // decimal digits, for example 3 becomes "3".
        if(isZh()){
            return NumUtil.ToCH(index);
        }else {
            return String.valueOf(index);
        }
    }



    private static String getUnPriorTitle(List<CourseInfo.PriorCourse> priorCourses){
        // Returns the title of the first prior course whose pass status is false. It returns an
        // empty string when all have passed or the list is null.
        if(priorCourses != null){
            for(CourseInfo.PriorCourse priorCourse:priorCourses){
                if(!priorCourse.getPassStatus()){
                    return priorCourse.getTitle();
                }
            }
        }
        return "";
    }

    private static boolean isZh() {
        // The test is endsWith on the language code from the app context's configuration locale,
        // so "zh" gives true and "en" gives false.
        Locale locale = AppContextUtil.getContext().getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh")) {
            return true;
        } else {
            return false;
        }
    }
}
