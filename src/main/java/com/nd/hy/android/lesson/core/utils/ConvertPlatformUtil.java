/*
 * Turns the course catalog tree received from the data layer into the PlatformCatalog and
 * PlatformResource objects used by the lesson views. Callers convert each top-level entry with
 * convertRootCatalog or convertRootResource, and catalogs recurse depth-first, converting their
 * own resources before their child catalogs. Every resource goes through convertResource, which
 * maps type and status codes and fills its extended data. A single ExtendData passed down the
 * whole walk records the first resource converted and the one matching the last-studied id, so the
 * same object should be passed to every root call, in display order.
 */
package com.nd.hy.android.lesson.core.utils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.core.model.ExtendData;
import com.nd.hy.android.lesson.core.model.PlatformCatalog;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.model.ResourceStatus;
import com.nd.hy.android.lesson.data.model.CourseCatalog;
import com.nd.hy.android.lesson.data.model.ResourceType;

import java.util.ArrayList;
import java.util.List;

public class ConvertPlatformUtil {

    /**
     * 总时长
     */
    public static final String DURATION = "duration";
    /**
     * 星级
     */
    public static final String STAR = "star";
    /**
     * 分数
     */
    public static final String SCORE = "score";


    /**
     * 转换第一层资源
     */
    public static PlatformResource convertRootResource(ExtendData PlatformCatalogExtend, String lastStudyReource,
                                                       CourseCatalog.ResourceListEntity resourceListEntity) {
        // Resources at the top level belong to no catalog, so both their catalog id and parent
        // title are empty strings.
        return convertResource(PlatformCatalogExtend, lastStudyReource, resourceListEntity, "", "");
    }

    /**
     * 转换第一层目录
     */
    public static PlatformCatalog convertRootCatalog(ExtendData PlatformCatalogExtend, String lastStudyReource,
                                                     CourseCatalog.ChildrenEntity childrenEntity, int index) {
        // Top-level catalogs are level 1; the index is passed through as given and later becomes
        // the chapter number in child section titles.
        return convertCatalog(PlatformCatalogExtend, lastStudyReource, childrenEntity, 1, index);
    }

    /**
     * 转换树中间节点目录
     */
    private static PlatformCatalog convertCatalog(ExtendData PlatformCatalogExtend, String lastStudyReource,
                                                  CourseCatalog.ChildrenEntity childrenEntity, int level, int index) {

        String title = childrenEntity.getTitle();
        String catalogId = childrenEntity.getId();
        /*目录信息*/
        PlatformCatalog platformCatalog = new PlatformCatalog();
        platformCatalog.setTitle(title);
        platformCatalog.setLevel(level);
        platformCatalog.setIndex(index);
        platformCatalog.setCatalogId(catalogId);
        /*获取二级目录下的资源列表*/
        List<CourseCatalog.ResourceListEntity> resources = childrenEntity.getResourceList();
        // Null and empty resource lists both leave the catalog's resources unset rather than set
        // to an empty list.
        if (resources != null && !resources.isEmpty()) {
            List<PlatformResource> platformResources = new ArrayList<>();
            for (CourseCatalog.ResourceListEntity courseStudyResource : resources) {
                PlatformResource platformResource = convertResource(PlatformCatalogExtend, lastStudyReource, courseStudyResource,
                        String.valueOf(catalogId), title);
                platformResources.add(platformResource);
            }
            /*目录资源集合*/
            platformCatalog.setResources(platformResources);
        }
        /*获取二级目录下的子目录列表*/
        List<CourseCatalog.ChildrenEntity> childrens = childrenEntity.getChildren();
        if (childrens != null && !childrens.isEmpty()) {
            List<PlatformCatalog> catalogs = new ArrayList<>();
            int i = 0;
            for (CourseCatalog.ChildrenEntity children : childrens) {
                // index2 is the 1-based section number used in the title, while the child itself
                // is stored with the 0-based i; for example the third child of a root with index 2
                // gets index 2 and a title formatted from (2, 3, its title).
                int index2 = i + 1;
                // Direct children go through the seven-argument overload, which stores the catalog
                // id given here, this root's id, rather than the child's own id, and passes this
                // root's title to the child's resources as their parent title.
                PlatformCatalog catalog = convertCatalog(PlatformCatalogExtend, lastStudyReource, children,
                        level + 1, i, String.valueOf(catalogId), title);
                String string = catalog.getTitle();
                // The section prefix is added only at this second level; catalogs nested deeper
                // keep their raw titles.
                catalog.setTitle(getSectionTitle(index, index2, string));
                catalogs.add(catalog);
                i++;
            }
            platformCatalog.setChildren(catalogs);
        }
        return platformCatalog;
    }

    /**
     * 获取包含章节前缀的标题
     */
    private static String getSectionTitle(int catalogIndex, int sectionIndex, String title) {
        // The chapter number, section number and title fill the template from the localized string
        // resource, so the displayed format is set there rather than in code.
        String template = AppContextUtil.getContext().getResources().getString(R.string.e_lesson_core_section_title);
        return String.format(template, catalogIndex, sectionIndex, title);
    }

    private static PlatformResource convertResource(ExtendData PlatformCatalogExtend, String lastStudyReource, CourseCatalog.ResourceListEntity resourceListEntity,
                                                    String catalogId, String parentTitle) {

        String id = resourceListEntity.getResourceId();

        int status = resourceListEntity.getStatus();

        String title = resourceListEntity.getName();

        int type = resourceListEntity.getResourceType();

        String subTitle = resourceListEntity.getName();

        int duration = resourceListEntity.getDuration();

        long size = resourceListEntity.getFileSize();

        boolean isLocked = resourceListEntity.getLocked();

        PlatformResource platformResource = new PlatformResource();
        platformResource.setResourceId(id);
        platformResource.setUuid(resourceListEntity.getUuid());
        // A locked resource is marked LOCK whatever its study status code is; only unlocked ones
        // map the code through convertStatus.
        if (isLocked) platformResource.setStatus(ResourceStatus.LOCK);
        else platformResource.setStatus(convertStatus(status));
        platformResource.setTitle(title);
        platformResource.setFileSize(size);
        // Both the raw type code and its mapped ResourceType are kept, so codes that fall to
        // LESSON_UNKNOWN can still be told apart.
        platformResource.setOriginalType(type);
        platformResource.setType(convertType(type));
        platformResource.setSubTitle(subTitle);
        platformResource.setCatalogId(catalogId);
        platformResource.setParentTitle(parentTitle);
        platformResource.setDuration(duration);
        /*扩展数据*/
        ExtendData extendData = platformResource.getExData();
        // The duration entry holds getTotalLength, which is the file size rather than a time for
        // types at the unknown, exercise or quiz res level.
        extendData.put(DURATION, String.valueOf(getTotalLength(resourceListEntity)),true);
        extendData.put("courseResource_isallowed_download", resourceListEntity.isDownloadable(),true);
        extendData.put(STAR, resourceListEntity.getStar(),true);
        extendData.put(SCORE, resourceListEntity.getScore(),true);
        //体验配置
        extendData.put("exp_config", resourceListEntity.getExperienceConfig(),true);
        /*记录最后以及学习*/
        putLastStudy(PlatformCatalogExtend, lastStudyReource, platformResource);
        return platformResource;
    }

    /**
     * Converts catalogs below the top level: resources here take the catalog id and parent title
     * received from the caller, and each child is converted with its own id and this catalog's raw
     * title, at level + 1 with a 0-based index.
     */
    private static PlatformCatalog convertCatalog(ExtendData PlatformCatalogExtend, String lastStudyReource,
                                                  CourseCatalog.ChildrenEntity childrenEntity, int level,
                                                  int index, String catalogId, String parentTitle) {

        String title = childrenEntity.getTitle();
        PlatformCatalog platformCatalog = new PlatformCatalog();
        platformCatalog.setTitle(title);
        platformCatalog.setLevel(level);
        platformCatalog.setIndex(index);
        platformCatalog.setCatalogId(String.valueOf(catalogId));

        /**
         * 获取二级目录下的资源列表
         */
        List<CourseCatalog.ResourceListEntity> resources = childrenEntity.getResourceList();
        if (resources != null && !resources.isEmpty()) {
            List<PlatformResource> platformResource = new ArrayList<>();
            for (CourseCatalog.ResourceListEntity resource : resources) {
                PlatformResource platformResource1 = convertResource(PlatformCatalogExtend, lastStudyReource, resource, catalogId, parentTitle);
                platformResource.add(platformResource1);
            }
            /*目录资源集合*/
            platformCatalog.setResources(platformResource);
        }
        /**
         * 获取二级目录下的子目录列表
         */
        List<CourseCatalog.ChildrenEntity> children = childrenEntity.getChildren();
        if (children != null && !children.isEmpty()) {
            List<PlatformCatalog> catalogs = new ArrayList<>();
            int i = 0;
            for (CourseCatalog.ChildrenEntity children1 : children) {
                PlatformCatalog catalog = convertCatalog(PlatformCatalogExtend, lastStudyReource, children1,
                        level + 1, i, String.valueOf(children1.getId()), title);
                i++;
                catalogs.add(catalog);
            }
            platformCatalog.setChildren(catalogs);
        }
        return platformCatalog;
    }

    private static void putLastStudy(ExtendData extendData, String lastStudyReource, PlatformResource platformResource) {
        // A resource whose id equals lastStudyReource is stored as the last-studied entry; if
        // several match, the one converted latest wins, and a null lastStudyReource stores
        // nothing.
        if (lastStudyReource != null && lastStudyReource.equals(platformResource.getResourceId())) {
            extendData.put("courseCatalog_last_study_resource", platformResource,true);
        }

        Object courseCatalog_first_study_resource = extendData.get("courseCatalog_first_study_resource");
        // The first-study entry is written only while the key is absent, so it keeps the first
        // resource converted with this ExtendData across all calls.
        if (courseCatalog_first_study_resource == null) {
            extendData.put("courseCatalog_first_study_resource", platformResource,true);
        }
    }

    public static long getTotalLength(CourseCatalog.ResourceListEntity resourceListEntity) {
        int resourceType = resourceListEntity.getResourceType();
        /*总时长*/
        int duration = resourceListEntity.getDuration();
        /*视频大小*/
        long size = resourceListEntity.getFileSize();
        ResourceType type = convertType(resourceType);
        int resLevel = type.getResLevel();
        // The check compares res levels, not the enum values themselves, so any type sharing a
        // level with unknown, exercise or quiz also reports file size. For example code 2 maps to
        // LESSON_EXERCISE and returns getFileSize, while code 0 maps to LESSON_VIDEO and returns
        // getDuration.
        if (resLevel == ResourceType.LESSON_UNKNOWN.getResLevel()
                || resLevel == ResourceType.LESSON_EXERCISE.getResLevel()
                || resLevel == ResourceType.LESSON_QUIZ.getResLevel()) {
            return size;
        }
        return duration;
    }

    public static ResourceType convertType(int type) {
        ResourceType resourceType;
        switch (type) {
            case 0:
                resourceType = ResourceType.LESSON_VIDEO;
                break;
            case 1:
                resourceType = ResourceType.LESSON_DOCUMENT;
                break;
            case 2:
                resourceType = ResourceType.LESSON_EXERCISE;
                break;
            case 3:
                resourceType = ResourceType.LESSON_URL;
                break;
            case 4:
                resourceType = ResourceType.LESSON_VR;
                break;
            case 6:
                resourceType = ResourceType.LESSON_PANORAMA;
                break;
            // Codes 2 and 9 both map to LESSON_EXERCISE; any code not listed here, such as 5 or 7,
            // becomes LESSON_UNKNOWN.
            case 9:
                resourceType = ResourceType.LESSON_EXERCISE;
                break;
            case 10:
                resourceType = ResourceType.LESSON_QUIZ;
                break;
            case 101:
                resourceType = ResourceType.LESSON_NDR_VIDEO;
                break;
            case 102:
                resourceType = ResourceType.LESSON_NDR_DOCUMENT;
                break;
            case 103:
                resourceType = ResourceType.LESSON_NDR_EXERCISE;
                break;
            case 104:
                resourceType = ResourceType.LESSON_NDR_URL;
                break;
            case 105:
                resourceType = ResourceType.LESSON_NDR_VR;
                break;
            case 17:
                resourceType = ResourceType.LESSON_LIVE;
                break;
            default:
                resourceType = ResourceType.LESSON_UNKNOWN;
                break;
        }
        return resourceType;
    }

    public static ResourceStatus convertStatus(int status) {
        ResourceStatus resourceStatus;
        switch (status) {
            case 0:
                resourceStatus = ResourceStatus.UNDO;
                break;
            case 1:
                resourceStatus = ResourceStatus.STUDYING;
                break;
            case 2:
                resourceStatus = ResourceStatus.FINISH;
                break;
            // Codes outside 0 to 2 fall back to UNDO, the same as code 0.
            default:
                resourceStatus = ResourceStatus.UNDO;
        }
        return resourceStatus;
    }

}
