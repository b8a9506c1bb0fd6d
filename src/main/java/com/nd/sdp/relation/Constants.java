/*
 * Collects the string keys for intent extras and stored settings, along with integer codes for
 * relationship actions, activity request codes, list-footer states, visibility levels and the host
 * lookup key. Codes in different groups share values: 1 is both the blacklist-delete type and the
 * question-and-answer request code. A value therefore has meaning only together with the group it
 * was read as.
 */
package com.nd.sdp.relation;

import com.nd.sdp.imapp.fix.Hack;

public class Constants {
    public static final String INTENT_CHOOSE_UID = "choose_uid";
    public static final String INTENT_BLACK_UID = "uid";
    public static final String INTENT_RELATION_ID = "relationId";
    public static final String INTENT_TYPE = "type";
    public static final String INTENT_QUESTION = "question";

    public static final String SETTING_QUESTION_KEY = "setting.question.key";
    public static final String SETTING_QUESTION_OBJECT_KEY = "setting.question.object.key";
    public static final String SETTING_ANSWER_KEY = "setting.answer.key";
    public static final String SETTING_DISPLAY_KEY = "setting.display.key";
    public static final String SETTING_WEIBO_KEY = "setting.webo.key";
    public static final String SETTING_WEIBO_TYPE = "WEIBO";
    public static final String SETTING_IM_KEY = "setting.im.key";
    public static final String SETTING_IM_TYPE = "IM";

    // 黑名单界面操作
    public static final int RELATIONSHIP_TYPE_DELETE_BLACKLIST = 1;

    // 消息发送
    public static final int RELATIONSHIP_TYPE_SEND_MESSAGE = 2;

    public static final int SETTING_QUESTION_AND_ANSWER_REQUEST_CODE = 1;

    public static final int SETTING_IM_CONTRACTS_REQUEST_CODE = 2;

    /**
     * The four footer states take the distinct values 1 to 4.
     */
    public final static int RELATIONSHIP_FOOTER_STATUS_Normal = 1;
    public final static int RELATIONSHIP_FOOTER_STATUS_Loading = 2;
    public final static int RELATIONSHIP_FOOTER_STATUS_TheEnd = 3;
    public final static int RELATIONSHIP_FOOTER_STATUS_NetWorkError = 4;

    /**
     * Visibility levels run from narrowest (1) to widest (255).
     */
    public final static int RELATIONSHIP_VISIBILITY_FRIENDS = 1;
    public final static int RELATIONSHIP_VISIBILITY_HAS_RELATIONSHIP = 2;
    public final static int RELATIONSHIP_VISIBILITY_EVERYONE = 255;

    public final static String HOST_KEY = "relation_url";

    public Constants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
