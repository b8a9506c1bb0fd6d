package com.nd.hy.android.lesson.core.constant;

public interface CmpConstants {
    /**
     * 笔记业务点组件
     */
    interface NoteBizCmp {
        String PARAM_CONTEXT_ID = "context_id";
        String PARAM_RESOURCE_ID = "resource_id";
        String PARAM_LOCATION = "location";
        String PARAM_COURSE_ID = "course_id";
        String PARAM_RESOURCE_TYPE = "resource_type";
        String PARAM_TARGET_NAME = "target_name";
        String PARAM_TARGET_ID = "target_id";
        String NAME = "course_note";
        String HOST = "cmp://com.nd.sdp.component.elearning-businesscourse/" + NAME;
    }

    /**
     * 添加笔记
     */
    interface AddNoteCmp {
        String PARAM_CONTEXT_ID = "context_id";
        String PARAM_BIZ_VIEW = "biz_view";
        String PARAM_BIZ_URL = "biz_url";
        String PARAM_BIZ_DATA = "biz_data";
        String PARAM_TARGET_ID = "target_id";
        String PARAM_TARGET_NAME = "target_name";
        String PARAM_OTHER_DATA = "other_data";
        String NAME = "add_note";
        /**
         * This HOST uses the ele-note prefix while NoteBizCmp's uses elearning-businesscourse, so
         * the two resolve to different components.
         */
        String HOST = "cmp://com.nd.sdp.component.ele-note/" + NAME;
    }

    /**
     * 课件类中分享
     */
    interface ShareCmp {
        String PARAM_COURSE_ID = "course_id";
        String PARAM_CATA_ID = "cata_id";
        String PARAM_CATA_TYPE = "cata_type";
        String PARAM_RESOURCE_ID = "resource_id";
        String PARAM_AUTO_PLAY = "auto_play";
        String PARAM_POS = "pos";
        String NAME = "course";
        /**
         * Same component prefix as NoteBizCmp; only NAME, course here, tells the two addresses
         * apart.
         */
        String HOST = "cmp://com.nd.sdp.component.elearning-businesscourse/"+NAME;
    }

    /**
     * 直播课程组件调用
     */
    interface LiveCmp {
        String PARAM_DOMAIN = "domain";
        /**
         * The custom-data key is note_biz_other_data here and in LiveRecordCmp but custom_data in
         * ExercisePreparationCmp, so the same constant name maps to different strings per
         * interface.
         */
        String PARAM_CUSTOM_DATA = "note_biz_other_data";
        String PARAM_RESOURCE_ID = "resource_id";
        String PARAM_ROOM_ID = "room_id";
        String PARAM_TYPE_ID = "type_id";
        String PARAM_NICK_NAME = "nick_name";
        String PARAM_ROOM_JOIN_PWD = "room_join_pwd";
        String PARAM_END_TIME = "end_time";
        String PARAM_START_TIME = "start_time";
        String PARAM_REPORT_INTERVAL = "report_interval";
        String PARAM_NOTE_BIZ_CMP = "note_biz_cmp";
        String PARAM_NOTE_BIZ_PARAM = "note_biz_param";

        String NAME = "live_course";
        String HOST = "cmp://com.nd.sdp.component.ele-live/" + NAME;
    }
    /**
     * 直播录制课程组件调用
     */
    interface LiveRecordCmp {
        /**
         * Repeats LiveCmp's keys without the start and end time entries; both HOSTs share the
         * ele-live prefix and differ only by NAME.
         */
        String PARAM_DOMAIN = "domain";
        String PARAM_CUSTOM_DATA = "note_biz_other_data";
        String PARAM_RESOURCE_ID = "resource_id";
        String PARAM_ROOM_ID = "room_id";
        String PARAM_TYPE_ID = "type_id";
        String PARAM_NICK_NAME = "nick_name";
        String PARAM_ROOM_JOIN_PWD = "room_join_pwd";
        String PARAM_REPORT_INTERVAL = "report_interval";
        String PARAM_NOTE_BIZ_CMP = "note_biz_cmp";
        String PARAM_NOTE_BIZ_PARAM = "note_biz_param";

        String NAME = "record_course";
        String HOST = "cmp://com.nd.sdp.component.ele-live/" + NAME;
    }

    /**
     * 响应考试组件调用
     */
    interface ExerciseResponseCmp {
        String PARAM_EXAM_ID = "exam_id";
        String PARAM_NOTE_BIZ_CMP = "note_biz_cmp";
        String PARAM_LOCATION = "location";
        String PARAM_NOTE_BIZ_PARAM = "note_biz_param";

        String PARAM_MEASURE_MODEL_TYPE = "measure_model_type";
        String PARAM_MEASURE_RESPONSE_TYPE = "measure_response_type";
        String PARAM_PAPER_LOCATION = "paper_location";
        String PARAM_RESULT_PAGE_CMP = "result_page_cmp";

        /**
         * Unlike every group above, this one and ExercisePreparationCmp declare only NAME and no
         * HOST.
         */
        String NAME = "exam_response";
    }

    /**
     * 考前准备组件调用
     */
    interface ExercisePreparationCmp {
        String PARAM_EXERCISE_ID = "exercise_id";
        String PARAM_SYNC_PROGRESS = "sync_progress";

        String PARAM_NOTE_BIZ_PARAM = "note_biz_param";
        String PARAM_NOTE_BIZ_CMP = "note_biz_cmp";

        String PARAM_CUSTOM_DATA = "custom_data";


        String NAME = "exercise_preparation";
    }
}
