package com.nd.hy.android.lesson.core.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.nd.hy.android.lesson.data.model.NoteOtherData;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The other components' pages and events that the course pages start: exams, coin certificates,
 * notes, feedback, enrolment, vouchers and exercises. The exam and certificate components' addresses
 * follow the app's config (set when the lesson component starts).
 */
public class CmpLaunchUtil {

    /**
     * These three bases are public and not final, so the app's config can redirect the exam and
     * certificate pages. Each ends in "/" because page names are appended to it directly.
     */
    public static String cmp_space_exam = "cmp://com.nd.hy.e-exam/";
    public static String cmp_space_exam_center = "cmp://com.nd.elearning.exam-center/";
    public static String cmp_space_coin_certificate = "cmp://com.nd.sdp.component.elearning-coin-certificate/";

    static final String CMP_NOTE = "cmp://com.nd.sdp.component.ele-note/";
    static final String CMP_FEEDBACK = "cmp://com.nd.sdp.component.elearning-feedback-comp/feedback";
    static final String CMP_ENROLL = "cmp://com.nd.sdp.component.elearn-enroll/";
    static final String CMP_EXAM_PLAYER = "cmp://com.nd.sdp.component.elearning-exam-player/";
    static final String CMP_EXERCISE = "cmp://com.nd.sdp.component.elearning-exercise/";

    /**
     * Only cmpLaunchExercise writes these. They are process-wide and keep the last launched
     * exercise until the next launch overwrites them.
     */
    private static String sLaunchCourseId;
    private static String sLaunchExerciseId;
    private static ResourceType sLaunchResourceType;

    /** Opens the exercise of the course and remembers it, so its progress is sent when it ends. */
    public static void cmpLaunchExercise(Context context, String courseId, String exerciseId, ResourceType resourceType) {
        sLaunchCourseId = courseId;
        sLaunchExerciseId = exerciseId;
        sLaunchResourceType = resourceType;
        // Only the course id is encoded. It goes out as custom_data, and the exercise id is
        // appended as given.
        goPage(context, CMP_EXERCISE + "exercise?exercise_id=" + exerciseId + "&custom_data=" + Uri.encode(courseId));
    }

    public static String getLaunchCourseId() {
        return sLaunchCourseId;
    }

    public static String getLaunchExerciseId() {
        return sLaunchExerciseId;
    }

    public static ResourceType getLaunchResourceType() {
        return sLaunchResourceType;
    }

    public static void cmpLaunchExercisePlay(Context context, String sessionId) {
        goPage(context, CMP_EXAM_PLAYER + "exercise_play?session_id=" + sessionId);
    }

    public static void toBreakExercise(Context context, String sessionId, boolean isAnswered) {
        // The flag prints as "true" or "false".
        goPage(context, CMP_EXAM_PLAYER + "businesscourse_breakpoint_answer?session_id=" + sessionId
                + "&is_answered=" + isAnswered);
    }

    public static void cmpLaunchStandardExamPreparation(Context context, String examId) {
        goPage(context, cmp_space_exam + "exam_preparation?exam_id=" + examId);
    }

    public static void cmpLaunchOnlineExamPreparation(Context context, String examId) {
        goPage(context, cmp_space_exam_center + "online_exam_prepare?exam_id=" + examId);
    }

    public static void cmpLaunchOfflineExamPreparation(Context context, String examId) {
        goPage(context, cmp_space_exam_center + "offline_exam_prepare?exam_id=" + examId);
    }

    public static void cmpLaunchCoinCertificate(Context context, String objectId, String objectType, String objectName) {
        // Only the name is encoded; the id and type are appended as given.
        goPage(context, cmp_space_coin_certificate + "available?object_id=" + objectId
                + "&object_type=" + objectType + "&object_name=" + Uri.encode(objectName));
    }

    /** The note component's page to write a note on the target, with the course's data for it. */
    public static void cmpLaunchAddNote(Context context, String targetId, String targetName, String bizType,
                                        String bizParam, String bizUrl, String contextId, NoteOtherData otherData) {
        // Every value is encoded, so spaces, "&" and "=" in names cannot split the query.
        StringBuilder cmp = new StringBuilder(CMP_NOTE).append("add_note?target_id=").append(Uri.encode(targetId))
                .append("&target_name=").append(Uri.encode(targetName))
                .append("&biz_type=").append(Uri.encode(bizType))
                .append("&biz_param=").append(Uri.encode(bizParam))
                .append("&biz_url=").append(Uri.encode(bizUrl))
                .append("&context_id=").append(Uri.encode(contextId));
        // With no other data the parameter is left out entirely. Otherwise it goes as encoded
        // JSON.
        if (otherData != null) {
            cmp.append("&note_biz_other_data=").append(Uri.encode(new Gson().toJson(otherData)));
        }
        goPage(context, cmp.toString());
    }

    public static void toFeedback(Context context, String bizType, String targetType, String targetId, String targetName) {
        // LinkedHashMap keeps put order, so the JSON always lists resource_type, resource_id,
        // resource_name in that order.
        Map<String, String> data = new LinkedHashMap<>();
        data.put("resource_type", targetType);
        data.put("resource_id", targetId);
        data.put("resource_name", targetName);
        goPage(context, CMP_FEEDBACK + "?feedbackCode=" + bizType + "&data=" + Uri.encode(new Gson().toJson(data)));
    }

    public static void viewVoucher(Context context, String id) {
        // The user id comes from UCManagerUtil at call time.
        goPage(context, CMP_ENROLL + "voucher?unit_id=" + id + "&user_id=" + UCManagerUtil.getUserId());
    }

    public static void scanningQr(Context context, String id) {
        goPage(context, CMP_ENROLL + "scanning?unit_id=" + id);
    }

    /** Puts the enrol component's enrol button for the unit into the container of the page. */
    public static void triggerWholeEnroll(FragmentActivity activity, String unitId, int targetHashCode, int containerId) {
        Fragment fragment = CourseEnrollUtil.getEnrollNewWholeBtn(activity, unitId, targetHashCode);
        // When no enrol fragment comes back, the container keeps whatever it holds.
        if (fragment != null) {
            // commitAllowingStateLoss lets the replace run after the activity's state is saved,
            // where commit would throw. The change may then be lost if the activity is restored.
            activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        }
    }

    public static void triggerEvent(Context context, String event) {
        // The event always carries an empty parameter map.
        AppFactory.instance().triggerEvent(context, event, new MapScriptable());
    }

    /**
     * All pages go through ELessonGoPageUtil, so a null context or an empty address opens nothing.
     */
    private static void goPage(Context context, String cmp) {
        ELessonGoPageUtil.goPage(context, cmp);
    }
}
