package com.nd.hy.android.course.data;

import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.course.utils.ConvertPlatformUtil;
import com.nd.hy.android.course.utils.MapPlatformUtil;
import com.nd.hy.android.course.utils.UCManagerUtil;
import com.nd.hy.android.elearning.course.data.client.CourseDataClient;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.elearning.course.data.model.CourseInfo;
import com.nd.hy.android.elearning.course.data.store.BaseCourseStore;
import com.nd.hy.android.elearning.course.data.store.CourseCatalogStore;
import com.nd.hy.android.elearning.course.data.store.CourseInfoStore;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.platform.course.core.inject.CourseStudyComponent;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformActionRule;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.service.PlatformDataManager;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.common.IUserRecordPolicy;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * The course study page's data and policies: the course's details and catalogue from the course
 * server (kept per course and user, so the introduction tab bound to them shows what the page
 * fetched), records and downloads of the signed-in user. The course server's study rule lets the
 * user in or says what to open instead; a server error shows on the page.
 */
public class CourseStudyProvider implements CourseStudyComponent, PlatformDataManager {

    @Override
    public void inject(CourseStudyActivity activity) {
        // Fills only the @Inject fields of type IUserRecordPolicy declared on CourseStudyActivity
        // itself, since getDeclaredFields skips inherited fields. Each field gets a new
        // UserRecordPolicy.
        for (Field field : CourseStudyActivity.class.getDeclaredFields()) {
            if (field.isAnnotationPresent(Inject.class) && field.getType() == IUserRecordPolicy.class) {
                // The fields may be private.
                field.setAccessible(true);
                try {
                    field.set(activity, new UserRecordPolicy());
                } catch (IllegalAccessException e) {
                    // Rethrown unchecked, because inject declares no checked exception.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Override
    public PlatformDataManager getDataManager() {
        return this;
    }

    @Override
    public Observable<PlatformActionRule> queryActionRule(String courseId) {
        return new ActionRuleStore(courseId).query();
    }

    @Override
    public Observable<PlatformActionRule> requestActionRule(String courseId) {
        return new ActionRuleStore(courseId).network();
    }

    @Override
    public Observable<PlatformCourseInfo> bindCourseInfo(String courseId) {
        return infoStore(courseId).bind().map(TO_COURSE);
    }

    @Override
    public Observable<PlatformCourseInfo> getCourseInfo(String courseId) {
        return infoStore(courseId).network().map(TO_COURSE);
    }

    @Override
    public Observable<PlatformCatalog> bindRootCatalog(String courseId) {
        return catalogStore(courseId).bind().map(TO_ROOT);
    }

    @Override
    public Observable<PlatformCatalog> getRootCatalog(String courseId) {
        return catalogStore(courseId).network().map(TO_ROOT);
    }

    /**
     * Keyed by course and by the user signed in at each call, so another user gets their own
     * details and catalogue.
     */
    private static CourseInfoStore infoStore(String courseId) {
        return CourseInfoStore.get(courseId, UCManagerUtil.getUserId());
    }

    private static CourseCatalogStore catalogStore(String courseId) {
        return CourseCatalogStore.get(courseId, UCManagerUtil.getUserId());
    }

    /** The course server's rule on the user studying the course, kept per course and user. */
    static class ActionRuleStore extends BaseCourseStore<PlatformActionRule> {
        private final String mCourseId;
        /**
         * Read once when the store is made, so the request and the cache key always name the same
         * user.
         */
        private final String mUserId = UCManagerUtil.getUserId();

        ActionRuleStore(String courseId) {
            mCourseId = courseId;
        }

        Observable<PlatformActionRule> network() {
            return keep(call(new Callable<PlatformActionRule>() {
                @Override
                public PlatformActionRule call() {
                    // GET /v1/courses/<course>/actions/study?user_id=<user> on the course server,
                    // with no body.
                    return CourseDataClient.request("GET", CourseDataClient.courseUrl("/v1/courses/" + mCourseId
                            + "/actions/study?user_id=" + mUserId), null, PlatformActionRule.class);
                }
            }));
        }

        @Override
        protected String cacheKey() {
            // For example, course "c1" and user "42" give "course_action_rule_c1_42", so users on
            // one device don't share a rule.
            return "course_action_rule_" + mCourseId + "_" + mUserId;
        }

        @Override
        protected JavaType type() {
            return typeOf(PlatformActionRule.class);
        }
    }

    /** The details with the extend data that the page, its tabs and the course's header plugin read. */
    static final Func1<CourseInfo, PlatformCourseInfo> TO_COURSE = new Func1<CourseInfo, PlatformCourseInfo>() {
        @Override
        public PlatformCourseInfo call(CourseInfo info) {
            // No details give no course, not an empty one.
            if (info == null) {
                return null;
            }
            PlatformCourseInfo course = new PlatformCourseInfo();
            course.setCourseId(info.getId());
            course.setTitle(info.getTitle());
            course.setImageUrl(info.getCoverUrl());
            ExtendData data = new ExtendData();
            // Readers look these keys up by name, so keep each exactly as written.
            data.put("biz_view_config", info.getBizViewConfig());
            data.put("courseInfo_prpgress_status", info.getProgressStatus());
            data.put("courseInfo_context_id", info.getContextId());
            data.put("course_status_code", info.getStatusCode());
            data.put("course_regist_type", info.getCourseRegistType());
            // A missing flag counts as not accessed.
            data.put("is_accessed", Boolean.TRUE.equals(info.getIsAccessed()));
            data.put("courseinfo_unlocktype", info.getUnlockType());
            data.put("courseinfo_pass_all_prior_course", info.getPassAllPriorCourse());
            data.put("courseinfo_perior_course_title", MapPlatformUtil.getUnPriorTitle(info.getPriorCourses()));
            data.put("courseinfo_module_settings", info.getModulSettings());
            data.put("courseinfo_share_weblink", info.getShareWeblink());
            data.put("courseinfo_summary", info.getSummary());
            data.put("courseInfo_is_fav", info.getIsFav());
            data.put("courseInfo_fav_id", info.getFavId());
            data.put("courseInfo_resource_downloadable", info.isResourceDownloadable());
            data.put("has_enroll_voucher", info.isHasEnrollVoucher());
            data.put("can_scan_user_enroll_voucher", info.isCanScanUserEnrollVoucher());
            course.setExData(data);
            return course;
        }
    };

    /** The root node whose children are the course's chapters. */
    static final Func1<List<CourseCatalog>, PlatformCatalog> TO_ROOT = new Func1<List<CourseCatalog>, PlatformCatalog>() {
        @Override
        public PlatformCatalog call(List<CourseCatalog> chapters) {
            // Null stays null, while an empty list gives a root without chapters.
            if (chapters == null) {
                return null;
            }
            PlatformCatalog root = new PlatformCatalog();
            root.setChildren(toCatalogs(chapters));
            return root;
        }
    };

    /**
     * Recurses into each chapter's children. Null gives an empty list, so no node ever holds null
     * children.
     */
    private static List<PlatformCatalog> toCatalogs(List<CourseCatalog> chapters) {
        List<PlatformCatalog> catalogs = new ArrayList<>();
        if (chapters == null) {
            return catalogs;
        }
        for (CourseCatalog chapter : chapters) {
            PlatformCatalog catalog = new PlatformCatalog();
            catalog.setCatalogId(chapter.getId());
            catalog.setTitle(chapter.getTitle());
            // Every chapter starts expanded.
            catalog.setExpand(true);
            List<PlatformResource> resources = new ArrayList<>();
            if (chapter.getResources() != null) {
                for (CourseCatalog.Resource item : chapter.getResources()) {
                    PlatformResource resource = new PlatformResource();
                    resource.setResourceId(item.getId());
                    // The resource id serves as the uuid too.
                    resource.setUuid(item.getId());
                    resource.setTitle(item.getTitle());
                    // type is the kind the catalogue opens the resource as; originalType keeps the
                    // course's own code.
                    resource.setType(ConvertPlatformUtil.convertStudyType(item.getType()));
                    resource.setOriginalType(item.getType());
                    // The resource's address, kept in the extend data under "url".
                    resource.getExData().put("url", item.getUrl());
                    resources.add(resource);
                }
            }
            catalog.setResources(resources);
            catalog.setChildren(toCatalogs(chapter.getChildren()));
            catalogs.add(catalog);
        }
        return catalogs;
    }

    /**
     * The signed-in user's records, filtered by the app's project id, with no doc type.
     */
    static class UserRecordPolicy implements IUserRecordPolicy {
        @Override
        public String getUserId() {
            return UCManagerUtil.getUserId();
        }

        @Override
        public String getTaskFilter() {
            return ElearningConfigs.getProjectId();
        }

        @Override
        public String getDocType() {
            return null;
        }
    }
}
