/*
 * Holds the string keys the reminder UI matches on: the item type names that ReminderUtils
 * switches over to pick entity classes, filters and content widgets, plus flag values, an event
 * name and a nested group of parameter keys. Every value is a compile-time constant, so the type
 * keys can serve as case labels in string switch statements.
 */
package com.nd.android.reminderui.constant;

import com.nd.sdp.imapp.fix.Hack;

public class ReminderConstant {
    public static final String APP_TAG = "dynamic_log";
    public static final String CONTACT_CHOOSE_EVENT = "reminder_contact_choose_event";
    /**
     * 测试
     */
    public static final String REMINDER_TESTING = "testing";
    /**
     * 图集
     */
    public static final String REMINDER_ALBUM = "album";
    /**
     * 生日
     */
    public static final String REMINDER_BIRTHDAY = "birthday";
    /**
     * 少于四张图片的图集
     */
    public static final String REMINDER_ALBUM_LESS_FOUR = "album_less_four";
    /**
     * 微博
     */
    public static final String REMINDER_MICROBLOG = "weibo";
    /**
     * 微博粉丝排行
     */
    public static final String REMINDER_MICROBLOG_RANK = "weibo_rank";
    /**
     * 多图片内容显示
     */
    public static final String REMINDER_MUTIL_PICTURE = "mutil_picture";
    /**
     * 填充顶部
     */
    public static final String REMINDER_HEADER = "REMINDER_HEADER";
    /**
     * 点击查看以往
     */
    public static final String REMINDER_LOOK_UP_MORE = "LOOK_UP_MORE";
    /**
     * 预生日
     */
    public static final String REMINDER_PRE_BIRTHDAY = "pre_birthday";
    /**
     * 标记是否还有更多
     */
    public static final String IS_MORE_YES = "YES";
    /**
     * The other value of the more-data flag, paired with IS_MORE_YES.
     */
    public static final String IS_MORE_NO = "NO";
    public static final String IS_FIRST_GRADE_PAGE = "is_first_grade_page";

    public ReminderConstant() {
        // Boolean.FALSE unboxes to false, so this block never runs; it only keeps a reference to
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This is an inner class, not a static nested one, but its fields are compile-time constants,
     * so they can be read as ReminderConstant.SendLuckParamsKey.UID without an instance.
     */
    public class SendLuckParamsKey {
        public static final String ITEM_TYPE = "itemtype";
        public static final String FLOWER_COUNT = "flowercount";
        public static final String UID = "uid";
        public static final String NICK_NAME = "nickname";

        public SendLuckParamsKey() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
