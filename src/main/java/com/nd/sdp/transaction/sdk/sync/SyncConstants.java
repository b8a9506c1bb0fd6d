/*
 * Shared constants for the sync layer: EventBus event names, server API paths and result codes,
 * dictionary keys, tag table names and prefixes. It also holds the one mutable value, the period
 * of the timed full sync, read through getTermMinute.
 */
package com.nd.sdp.transaction.sdk.sync;

public class SyncConstants {
    /**
     * Period in seconds: 30 * 60 = 1800, which ImmediatelySyncService passes with
     * TimeUnit.SECONDS, so the default is 30 minutes.
     */
    private static long TERM_MINUTE = 30 * 60;

    //post事件，在同步开始执行的时候，发送该事件
    public static final String EVENT_START_TASK = "EVENT_START_TASK";
    //post事件，在取消同步的时候，发送该事件
    public static final String EVENT_CANCLE_TASK = "EVENT_CANCLE_TASK";
    //post事件，子表同步过程中，发生数据变化,监控数据库变化
    public static final String EVENT_DATABASE_DATA_CHANGED = "EVENT_DATABASE_DATA_CHANGED";
    //收到事件，有任务同步到处理全部完成
    public static final String EVENT_SYNC_FINISH = "event_sync_finish";
    public static final String EVENT_RESET = "EVENT_RESET";

    /**
     * ImmediatelySyncService expects the payload as a Pair of table name and Integer finish state:
     * 0 pending, 2 changed, any other value finished.
     */
    public static final String EVENT_SYNC_FINISH_SINGLE = "event_sync_finish_single";

    public final static String API_GET_MODULE_VERSION =  "/version/";
    public final static String API_GET_MODULE_SYNC_CONTENT = "/content/sync/";
    public final static String API_PUT_CONTENT_BATCH = "/content/batch/";

    public final static String API_PUT_TAG_BATCH = "/tag/batch";

    public final static String SYNC_CODE_SUCCESS = "OK";
    public final static String SYNC_CODE_OUT_OF_DATA = "CONTACTS/OUT_OF_DATE";
    public final static String SYNC_CODE_CONFIG = "CONTACTS/DATA_CONFLICT";
    public final static String SYNC_CODE_SECRET_KEY_IS_REPEAT = "CONTACTS/SECRET_KEY_IS_REPEAT";
    public final static String SYNC_CODE_SECRET_KEY_NOT_EXIST = "CONTACTS/SECRET_KEY_NOT_EXIST";

    public final static String VERSION = "/v0.1";

    public static final String DICTIONARY_KEY_SECURITY_PASSWORD = "DICTIONARY_KEY_SECURITY_PASSWORD";
    public static final String DICTIONARY_KEY_SECURITY_KEY = "DICTIONARY_KEY_SECURITY_KEY";
    public static final String DICTIONARY_KEY_PASSWORD_TIP = "DICTIONARY_KEY_PASSWORD_TIP";
    public static final String DICTIONARY_KEY_PASSWORD_EXCEPTION = "sync_excpetion";
    public static final String DICTIONARY_KEY_IS_SCRIPT_INIT = "DICTIONARY_KEY_IS_SCRIPT_INIT";

    public static final String SECURITY_PASS = "1234567890";
    public static final String SECURITY_KEY = "asdfghjkl";
    public static final String TABLE_TAG_COMMOM = "t_tag_common";
    public static final String TABLE_TAG_CUSTOM = "t_tag_custom";
    public static final String TABLE_TAG_CONTACT_EVENT = "t_tag_contact_event";
    public static final String WORD_EN = "E_";
    public static final String WORD_DE = "D_";

    /**
     * The constructor
     */
    private SyncConstants() {
        super();
    }

    public static long getTermMinute() {
        return TERM_MINUTE;
    }

    /**
     * Only affects timing schedules created after the call, because the period is read when
     * scheduleAtFixedRate is invoked.
     */
    public static void setTermMinute(long termMinute) {
        TERM_MINUTE = termMinute;
    }
}
