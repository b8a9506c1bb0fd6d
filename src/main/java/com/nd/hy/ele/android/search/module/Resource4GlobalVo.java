/*
 * Carries one search result item, with Jackson filling its fields from snake_case JSON keys
 * through @JsonProperty. Besides plain getters and setters, it has two derived reads. getUserCount
 * maps a missing count to 0. getTypeName turns the item's type code into a localized label from
 * the app resources, preferring resourceType over type. The label lookup switches on the UNIT_TYPE
 * constants in BundleKey, and any code not listed there gives an empty string.
 */
package com.nd.hy.ele.android.search.module;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import static com.nd.hy.ele.android.search.base.BundleKey.*;

/**
 * Fields missing from the JSON stay null, since nothing here sets defaults; only userCount is
 * null-guarded when read.
 */
public class Resource4GlobalVo {
    @JsonProperty("catalog_contents")
    private List<CatalogContentsItem> catalogContents;

    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("cover_url")
    private String coverUrl;

    @JsonProperty("group_name")
    private List<String> groupName;

    @JsonProperty("description")
    private String description;

    @JsonProperty("type")
    private String type;

    /**
     * 课程名称或者模块名称
     */
    @JsonProperty("title")
    private String title;

    @JsonProperty("cover")
    private String cover;

    @JsonProperty("project_id")
    private Integer projectId;

    /**
     * 创建者名称
     */
    @JsonProperty("create_user_display")
    private String createUserDisplay;

    /**
     * 跳转相关属性
     */
    @JsonProperty("extra")
    private Resource4GlobalExtra extra;

    @JsonProperty("create_user")
    private Long createUser;

    /**
     * 搜索返回的id 存的矩阵中的id
     */
    @JsonProperty("unit_id")
    private String unitId;

    /**
     * e证书新增resourceType字段，当type=="e-certificate"(证书类型)时，resourceType为具体的类型(明星讲师、微课程、计划、公开课等)
     */
    @JsonProperty("resource_type")
    private String resourceType;

    @JsonProperty("time_status") //`time_status`字段为int类型，值为[1,2,3]，`1`表示未开始，`2`表示进行中，`3`表示结束。
    private Integer timeStatus;

    /**
     * 查询参与人数的时候使用
     */
    @JsonProperty("user_count")
    private Integer userCount;

    /**
     * Jackson needs this no-argument constructor to create the object before filling its fields;
     * the Boolean.FALSE branch never runs.
     */
    public Resource4GlobalVo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getUserCount() {
        // A missing "user_count" reads as 0, so callers get a non-null Integer even when the JSON
        // omitted the key.
        return userCount != null ? userCount : 0;
    }

    public void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<String> getGroupName() {
        return groupName;
    }

    public void setGroupName(List<String> groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<CatalogContentsItem> getCatalogContents() {
        return catalogContents;
    }

    public void setCatalogContents(List<CatalogContentsItem> catalogContents) {
        this.catalogContents = catalogContents;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Integer getProjectId() {
        return projectId;
    }

    public void setProjectId(Integer projectId) {
        this.projectId = projectId;
    }

    public String getCreateUserDisplay() {
        return createUserDisplay;
    }

    public void setCreateUserDisplay(String createUserDisplay) {
        this.createUserDisplay = createUserDisplay;
    }

    public Resource4GlobalExtra getExtra() {
        return extra;
    }

    public void setExtra(Resource4GlobalExtra extra) {
        this.extra = extra;
    }

    public Long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Long createUser) {
        this.createUser = createUser;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * resourceType wins whenever it is non-null. For example, type "e-certificate" with
     * resource_type "plan" gives the plan label. With resource_type absent, it gives the
     * certificate label. An empty resourceType is non-null, so it still wins, matches no case, and
     * yields "".
     */
    public String getTypeName() {
        return getTypeName(getResourceType() != null ? getResourceType() : type);
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * 获取类型名称
     *
     * @param type 类型，string
     * @return 类型名称
     */
    public String getTypeName(String type) {
        // Stays "" for a null type or any code without a case, so the method never returns null.
        String str = "";
        // The context is fetched before the null check, so it is read even when the method returns
        // "" at once.
        Context context = AppContextUtil.getContext();

        // Switching on a String throws NullPointerException when type is null, so a missing
        // type (both resourceType and type absent) returns the empty string before the switch.
        if (type == null) {
            return str;
        }
        // A String switch compares with equals, so matching is exact and case-sensitive; "Plan" or
        // " plan" falls to default.
        switch (type) {
            case UNIT_TYPE_ALL:
                str = context.getString(R.string.ele_mysearch_unit_type_all);
                break;
            case UNIT_TYPE_OPEN_COURSE:
                str = context.getString(R.string.ele_mysearch_unit_type_open_course);
                break;
            // "opencourse_2" and "open-course" are separate codes with separate labels; neither
            // matches "auxo-open-course".
            case UNIT_TYPE_OPEN_COURSE_2:
                str = context.getString(R.string.ele_mysearch_unit_type_opencourse_2);
                break;
            case UNIT_TYPE_TRAIN:
                str = context.getString(R.string.ele_mysearch_unit_type_train);
                break;
            // This is reached only when resourceType is null, since a non-null resourceType
            // replaces the "e-certificate" type in getTypeName().
            case UNIT_TYPE_CERTIFICATE:
                str = context.getString(R.string.ele_mysearch_unit_type_certificate);
                break;
            case UNIT_TYPE_LECTURER:
                str = context.getString(R.string.ele_mysearch_unit_type_lecturer);
                break;
            case UNIT_TYPE_LECTURER_2:
                str = context.getString(R.string.ele_mysearch_unit_type_lecturer_2);
                break;
            case UNIT_TYPE_FAMOUS_TEACHER:
                str = context.getString(R.string.ele_mysearch_unit_type_famous_teacher);
                break;
            case UNIT_TYPE_FAMOUS_SCHOOL:
                str = context.getString(R.string.ele_mysearch_unit_type_famous_school);
                break;
            case UNIT_TYPE_PLAN:
                str = context.getString(R.string.ele_mysearch_unit_type_plan);
                break;
            case UNIT_TYPE_NOTE:
                str = context.getString(R.string.ele_mysearch_unit_type_note);
                break;
            case UNIT_TYPE_QA:
                str = context.getString(R.string.ele_mysearch_unit_type_qa);
                break;
            case UNIT_TYPE_EXAM_STANDARD_EXAM:
                str = context.getString(R.string.ele_mysearch_unit_type_exam_standard);
                break;
            case UNIT_TYPE_EXAM_COMPETITION:
                str = context.getString(R.string.ele_mysearch_unit_type_exam_competition);
                break;
            case UNIT_TYPE_EXAM_CUSTOM_EXAM:
                str = context.getString(R.string.ele_mysearch_unit_type_exam_custom);
                break;
            case UNIT_TYPE_EXAM_DESIGN_METHODLOGY_EXAM:
                str = context.getString(R.string.ele_mysearch_unit_type_exam_design_methodlogy);
                break;
            case UNIT_TYPE_EXAM_DESIGN_METHODLOGY_EXERCISE:
                str = context.getString(R.string.ele_mysearch_unit_type_exam_design_methodlogy_exercise);
                break;
            case UNIT_TYPE_EXAM_PK:
                str = context.getString(R.string.ele_mysearch_unit_type_exam_pk);
                break;
            case UNIT_TYPE_EXAM_BARRIER:
                str = context.getString(R.string.ele_mysearch_unit_type_exam_barrier);
                break;
            case UNIT_TYPE_EXAM_ONLINE_EXAM:
                str = context.getString(R.string.ele_mysearch_unit_type_exam_online_exam);
                break;
            case UNIT_TYPE_EXAM_ABILITY:
                str = context.getString(R.string.ele_mysearch_unit_type_exam_ability);
                break;
            // BundleKey.BUSINESS_COURSE has the same value, so items using it also land here.
            case UNIT_TYPE_BUSINESS_COURSE:
                str = context.getString(R.string.ele_mysearch_unit_type_business_course);
                break;
            // Only the "app_new" code gets a label; the older "app" code has no case and returns
            // "".
            case UNIT_TYPE_APP_MARKET_NEW:
                str = context.getString(R.string.ele_mysearch_unit_type_app_new);
                break;
            case UNIT_TYPE_EXERCISE_COURSE:
                str = context.getString(R.string.ele_mysearch_unit_type_exercise_course);
                break;
            case UNIT_TYPE_LIVE_COURSE:
                str = context.getString(R.string.ele_mysearch_unit_type_live_course);
                break;
            case UNIT_TYPE_OFFLINE_COURSE:
                str = context.getString(R.string.ele_mysearch_unit_type_offline_course);
                break;
            case UNIT_TYPE_QUESTIONNAIRE:
                str = context.getString(R.string.ele_mysearch_unit_type_questionnaire);
                break;
            case UNIT_TYPE_TEACHING_COURSE:
                str = context.getString(R.string.ele_mysearch_unit_type_teaching_course);
                break;
            case UNIT_TYPE_EXAM_LEVEL_GAME:
                str = context.getString(R.string.ele_mysearch_unit_type_exam_level_game);
                break;
            // Codes in BundleKey without a case, such as "offline_exam", "community",
            // "famous_school"-style additions, or any unknown server value, return "".
            default:
                break;
        }

        return str;
    }

    /**
     * Unlike getUserCount, this returns null when "time_status" was absent, so callers must check
     * for null before unboxing.
     */
    public Integer getTimeStatus() {
        return timeStatus;
    }

    public void setTimeStatus(Integer timeStatus) {
        this.timeStatus = timeStatus;
    }
}
