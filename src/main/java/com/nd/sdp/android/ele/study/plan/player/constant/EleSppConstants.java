/*
 * Shared string keys for this player module: Bundle and intent extra names, the values "1" and "2"
 * tagged as not custom and custom, analytics event names for entering, leaving and completing an
 * activity and for adding or removing attachments, and map keys for event payloads.
 */
package com.nd.sdp.android.ele.study.plan.player.constant;

public class EleSppConstants {
    public static final String RES_PLAY  = "resplay";
    public static final String PLAY_RESOURCE = "playResource";
    /*公共参数*/
    public static final String RESOURCE_INFO = "RESOURCE_INFO";
    public static final String RESOURCE_WRAPPER = "RESOURCE_WRAPPER";

    public static final String KEY_RESOURCE_TYPE = "resType";

    public static final String ACTIVITY_TYPE = "activityType";
    /**
     * Extra key under which EleSppBarTransActivity.start stores the activity id and getActivityId
     * reads it back, so both sides must use this same constant.
     */
    public static final String ACTIVITY_ID = "activityId";

    public static final String KEY_RES_NOCUSTOM = "1";
    public static final String KEY_CUSTOM = "2";
    /**
     * Event name fired by EleSppBarTransActivity once the activity record has loaded.
     */
    public static final String ELE_EVENT_TASK_OPEN_RESOURCE = "eltk_entry_activity";
    public static final String ELE_EVENT_TASK_CLOSE = "eltk_leave_activity";
    public static final String ELE_EVENT_TASK_COMPLETED = "eltk_completed_activity";
    public static final String ELE_EVENT_TASK_ADD_ATTACH = "eltk_custom_activity_add_attach";
    public static final String ELE_EVENT_TASK_DEL_ATTACH = "eltk_custom_activity_del_attach";


    public static final String KEY_VALUE_CONTENT = "content";
    public static final String KEY_VALUE_COMPONENTID = "component_id";
    public static final String KEY_VALUE_FILE_TYPE = "file_type";
    public static final String KEY_VALUE_FILE_SIZE = "file_size";
    public static final String KEY_VALUE_ACTIVEID = "activity_id";
    public EleSppConstants() {
        //无参构造函数
    }

    public static final String KEY_BEGINTIME = "begin_time";
    public static final String KEY_IS_FEEDBACK = "is_collocate";
}
