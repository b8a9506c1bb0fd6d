/*
 * Holds string constants shared by the search module: bundle keys, search project names, and the
 * type codes returned for search results. Resource4GlobalVo switches on the UNIT_TYPE values to
 * choose display labels. Several constants share one value: ONLINE_EXAM and
 * UNIT_TYPE_EXAM_ONLINE_EXAM, OFFLINE_EXAM and UNIT_TYPE_EXAM_OFFLINE, BUSINESS_COURSE and
 * UNIT_TYPE_BUSINESS_COURSE, AUXO_TRAIN and UNIT_TYPE_TRAIN. Because these are compile-time
 * constants, callers inline their values, and code that depends on them must be recompiled after a
 * value changes.
 */
package com.nd.hy.ele.android.search.base;

import com.nd.sdp.imapp.fix.Hack;

public class BundleKey {
    /**
     * A private constructor means the class cannot be instantiated from outside; it serves only as
     * a holder for static constants.
     */
    private BundleKey() {
        // Boolean.FALSE unboxes to false, so this print never executes.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * SEARCH_TYPE_ALL, a little further down, is built by concatenating three codes: "auxo-train"
     * + "," + "auxo-open-course" + "," + "auxo-exam-center" gives
     * "auxo-train,auxo-open-course,auxo-exam-center". Its first two parts equal AUXO_TRAIN and
     * AUXO_OPEN_COURSE. AUXO_OPEN_COURSE differs from UNIT_TYPE_OPEN_COURSE ("open-course"), so
     * the two spellings must not be mixed.
     */
    public static final String SEARCH = "search";

    //搜索关键字
    public static final String SEARCH_NAME = "search_name";

    //搜索类型
    public static final String SEARCH_TYPE = "search_type";
    //获取之后的拼接
    public static final String SEARCH_TYPE_ALL = "auxo-train," + "auxo-open-course," + "auxo-exam-center";

    //支持云搜索的工程名
    public static final String SEARCH_SUPPORT_ELE = "elearning";

    /**
     * Two names sit beside SEARCH_SUPPORT_ELE; each is a separate string and none is a prefix
     * match for another.
     */
    public static final String SEARCH_SUPPORT_ELE_CHANNEL = "elearning_channel";

    public static final String SEARCH_SUPPORT_VR = "vr-language";

    //resource type filter
    //ETC培训
    public static final String UNIT_TYPE_TRAIN = "auxo-train";
    //公开课
    public static final String UNIT_TYPE_OPEN_COURSE = "open-course";
    //e证书
    public static final String UNIT_TYPE_CERTIFICATE = "e-certificate";
    //微课程
    public static final String UNIT_TYPE_LECTURER = "lecturer";
    //明师
    public static final String UNIT_TYPE_FAMOUS_TEACHER = "famous_teacher";
    //明校
    public static final String UNIT_TYPE_FAMOUS_SCHOOL = "famous_school";
    //计划
    public static final String UNIT_TYPE_PLAN = "plan";
    // 问答
    public static final String UNIT_TYPE_QA = "qa";
    //全部
    public static final String UNIT_TYPE_ALL = "all";

    //掌上考试
    //随堂考
    public static final String UNIT_TYPE_EXAM_BARRIER = "barrier";

    //竞赛
    public static final String UNIT_TYPE_EXAM_COMPETITION = "competition";

    //自定义
    public static final String UNIT_TYPE_EXAM_CUSTOM_EXAM = "custom_exam";

    //水平测试（能力测评）
    public static final String UNIT_TYPE_EXAM_ABILITY = "ability_exam";

    //pk
    public static final String UNIT_TYPE_EXAM_PK = "pk";

    //标准考试
    public static final String UNIT_TYPE_EXAM_STANDARD_EXAM = "standard_exam";

    //实战模拟练习
    public static final String UNIT_TYPE_EXAM_DESIGN_METHODLOGY_EXERCISE = "design_methodlogy_exercise";

    // 自适应组卷竞赛
    public static final String UNIT_TYPE_EXAM_DESIGN_METHODLOGY_EXAM = "design_methodlogy_exam";

    // 线上考试
    public static final String UNIT_TYPE_EXAM_ONLINE_EXAM = "online_exam";

    //线下考试
    public static final String UNIT_TYPE_EXAM_OFFLINE = "offline_exam";
    //关卡game
    public static final String UNIT_TYPE_EXAM_LEVEL_GAME = "level_game";
    //线下考试
    public static final String OFFLINE_EXAM = "offline_exam";

    //在线考试
    public static final String ONLINE_EXAM = "online_exam";

    //明星讲师（新版），与 UNIT_TYPE_LECTURER 并存
    public static final String UNIT_TYPE_LECTURER_2 = "lecturer_new";

    //公开课（新版），与 UNIT_TYPE_OPEN_COURSE 并存
    public static final String UNIT_TYPE_OPEN_COURSE_2 = "opencourse_2";

    //学习社区
    public static final String UNIT_TYPE_LEARN_COMMUNITY = "community";

    //app 应用市场
    public static final String UNIT_TYPE_APP_MARKET = "app";

    //app 应用市场，新版
    public static final String UNIT_TYPE_APP_MARKET_NEW = "app_new";

    //应用市场 Android 系统类型
    public static final String APP_MARKET_SYS_TYPE_AND = "system_android";

    //笔记
    public static final String UNIT_TYPE_NOTE = "note";

    //ETC培训子资源类型
    //直播课程
    public static final String UNIT_TYPE_LIVE_COURSE = "live_course";

    //演练课程
    public static final String UNIT_TYPE_EXERCISE_COURSE = "exercise_course";

    //线下培训
    public static final String UNIT_TYPE_OFFLINE_COURSE = "offline_course";

    //教学课程
    public static final String UNIT_TYPE_TEACHING_COURSE = "teaching_course";

    //e课程
    public static final String BUSINESS_COURSE = "business_course";

    //问卷
    public static final String UNIT_TYPE_QUESTIONNAIRE = "questionnaire";

    /**
     * This has the same value as BUSINESS_COURSE. Since a Java switch cannot hold two case labels
     * with equal constant values, only one of them can be a case in Resource4GlobalVo.getTypeName,
     * and that switch uses this one.
     */
    public static final String UNIT_TYPE_BUSINESS_COURSE = "business_course";

    /**
     * This is a plain tag name string. Nothing in the shown code reads it.
     */
    public static final String HIGH_LIGHT_TAG = "mark";

    /**
     * 用于多资源种类的积木使用（如:搜索，公开课)
     */
    public static final String EL_SEARCH = "el_search";

    /**
     * 用于刷新同名Appkey
     */
    public static final String ELE_SEARCH_UPDATE_APPKEY = "EleSearchUpdateAppkey";

    /**
     * 搜索供应商使用
     */
    //所有
    public static final String ELE_ALL_PROVIDER_ID = "ele_all_provider_id";

    /**
     * 在搜索页，全局搜索，单独的某一个内容点击进行跳转传递
     */
    public static final String ELE_PROVIDER_PROTAL_SINGLE = "ele_provider_protal_single";

    /**
     * 供应商全局搜索传递
     */
    public static final String ELE_PROVIDER_PROTAL = "ele_provider_protal";

    /**
     * 单个供应商使用
     */
    public static final String ELE_SINGLE_PROVIDE_ID = "ele_single_provider_id";

    /**
     * 明师公开课
     */
    public static final String AUXO_OPEN_COURSE = "auxo-open-course";
    //专家工作室
    public static final String AUXO_SPECIALTY = "auxo-specialty";
    //培训
    public static final String AUXO_TRAIN = "auxo-train";

    /**
     * 资源关键字
     */
    //明师公开课
    public static final String OPEN_COURSE = "open-course";
    //微课程
    public static final String LECTURER = "lecturer";
    //计划
    public static final String PLAN = "plan";
    //电子证书
    public static final String E_CERTIFICATE = "e-certificate";

    /**
     * 各平台key
     */
    public static final String COMPETITION = "competition";     // 竞赛
    /**
     * Each platform key from here through STANDARD_EXAM repeats the value of a UNIT_TYPE constant,
     * here UNIT_TYPE_EXAM_BARRIER. Changing one spelling without the other would make the two
     * disagree.
     */
    public static final String BARRIER = "barrier";     // 随堂练
    public static final String PK = "pk";     // pk
    public static final String CUSTOM_EXAM = "custom_exam";     // 自定义
    public static final String DESIGN_METHODLOGY_EXERCISE = "design_methodlogy_exercise";     // 实战模拟练习
    public static final String DESIGN_METHODLOGY_EXAM = "design_methodlogy_exam";     // 自适应组卷竞赛
    /**
     * This equals UNIT_TYPE_OFFLINE_COURSE, and it is a course code, not an exam code like the
     * keys around it.
     */
    public static final String OFFLINE_COURSE = "offline_course";    //线下培训
    public static final String STANDARD_EXAM = "standard_exam";    //标准考试

}
