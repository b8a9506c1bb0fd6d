/*
 * Maps integer resource codes to kinds of course resource and derives display values from them.
 * valueOf(int) turns a code into a constant, falling back to NONE. The instance methods then pick
 * an icon level, a display string for a cost value, and an exercise type number from that
 * constant. getStatusForShow reads unit strings through AppContextUtil, so the application context
 * must be available when it runs.
 */
package com.nd.hy.android.course.utils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public enum ResourceType {

    /**
     * 未知类型.
     */
    NONE(0),
    /**
     * 视频.
     */
    VIDEO(1),
    /**
     * 文档.
     */
    DOCUMENT(2),
    /**
     * 考试.
     */
    EXAM(3),
    /**
     * 练习(考卷).
     */
    PAPER(4);

    private int code;

    ResourceType(int code) {
        this.code = code;
    }

    /**
     * 获取类型Code.
     * @return Code
     */
    public int getCode() {
        return code;
    }

    /**
     * 通过Code获取类型.
     * @param code 类型code
     * @return 类型
     */
    public static ResourceType valueOf(int code) {
        // Codes with no case, such as 0, 6 or negatives, stay NONE.
        ResourceType type = NONE;
        switch (code) {
            case 1:
                type = VIDEO;
                break;
            case 2:
                type = DOCUMENT;
                break;
            case 3:
            // Code 5 also maps to EXAM, so valueOf(5).getCode() returns 3, not 5; the lookup does
            // not round-trip for 5.
            case 5:
                type = EXAM;
                break;
            case 4:
                type = PAPER;
                break;
            default:
                break;
        }
        return type;
    }

    // 练习与考试共用同一图标层级
    public int getIconDrawableLevel(){
        // EXAM and PAPER both give level 3, so PAPER yields 3 instead of its code 4; the other
        // kinds use their own code.
        return this == PAPER ? EXAM.getCode() : code;
    }

    /**
     * 是否有资源的Id.
     * @return true 有资源Id
     */
    public boolean hasResourceId() {
        return this != NONE;
    }

    /**
     * 获取资源展示用时长.
     * @param cost 时长
     * @return 展示用时长
     */
    public String getStatusForShow(long cost) {
        String status;
        switch (this) {
            case VIDEO:
                // Cost is read as seconds and narrowed to int before formatting, so values beyond
                // the int range wrap.
                status = convertTime((int)cost);
                break;
            case EXAM:
            case PAPER:
                status = String.valueOf(cost) + AppContextUtil.getContext().getString(R.string.course_str_item_unit);
                break;
            case DOCUMENT:
                status = String.valueOf(cost) + AppContextUtil.getContext().getString(R.string.course_str_page_unit);
                break;
            default:
                status = String.valueOf(cost);
        }
        return status;
    }

    private String convertTime(int duration) {
        // For example, 125 seconds gives minute 2 and second 5, shown as "02:05"; hours are not
        // split out, so 3725 seconds shows "62:05".
        int minute = duration / 60;
        int second = duration % 60;
        StringBuilder builder = new StringBuilder();
        if (minute < 10) {
            builder.append('0');
        }
        builder.append(minute).append(':');
        if (second < 10) {
            builder.append('0');
        }
        builder.append(second);
        return builder.toString();
    }

    /**
     * 资源是否有时长.
     * @return 是否有时长.
     */
    public boolean hasDuration() {
        // Only VIDEO and DOCUMENT report a duration.
        return this != NONE && this != EXAM && this !=PAPER;
    }

    /**
     * 是否是练习.
     * @return 是否是练习
     */
    public boolean isExercise() {
        return this == EXAM || this == PAPER;
    }

    /**
     * 获取练习类型.
     * @return 练习类型
     */
    public int getExerciseType() {
        // EXAM gives 5 and PAPER gives 4, the same codes valueOf maps back to those constants;
        // every other kind gives 0.
        int type = 0;
        switch (this) {
            case EXAM:
                type = 5;
                break;
            case PAPER:
                type = 4;
                break;
            default:
                break;
        }
        return type;
    }

    /**
     * Gives the same result as valueOf(code).getExerciseType(); for example, code 3 or 5 maps to
     * EXAM and returns 5, code 4 returns 4, and other codes return 0.
     */
    public static int getExerciseType(int code) {
        ResourceType type = valueOf(code);
        int exerciseType = 0;
        switch (type) {
            case EXAM:
                exerciseType = 5;
                break;
            case PAPER:
                exerciseType = 4;
                break;
            default:
                break;
        }
        return exerciseType;
    }
}
