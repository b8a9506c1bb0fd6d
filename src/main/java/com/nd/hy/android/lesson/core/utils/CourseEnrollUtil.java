/*
 * Interprets enrollment status codes for the lesson screens and talks to the enroll component. The
 * tip methods turn a status code into a localized hint, and for one case getUnLearnTip starts an
 * enrollment request as a side effect. requestEnroll submits the current user to the course
 * through the batch store and asks the bridge to refresh enrollment once the network call
 * succeeds. The two fragment getters fire synchronous events carrying a unit id and a caller hash
 * code and return whatever fragment the handler puts in its first reply.
 */
package com.nd.hy.android.lesson.core.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.data.model.BatchResultVoBusinessCourseUserVo;
import com.nd.hy.android.lesson.data.store.BatchResultVoBusinessCourseUserVoStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseEnrollUtil {

    //    报名状态码：
//    未登录0，已报名1，报名中2，报名未开始3，报名已结束4，待审核5，待付费6，名额已满7，报名表未填8，审核未通过9;平台课程已结束12
    public static final int STATUS_ALEADY_ENROLLED = 1;
    public static final int STATUS_ENROLL_IS_END = 4;
    public static final int STATUS_CAN_ENROLL = 2;
    public static final int STATUS_PENDING_AUDIT = 5;
    public static final int STATUS_PENDING_ENROLL_FORM = 8;
    public static final int STATUS_NOT_START = 3;
    public static final int STATUS_QUOTA_IS_FULL = 7;
    public static final int STATUS_NEED_PAY = 6;
    public static final int STATUS_UNLOGIN = 0;
    public static final int STATUS_CODE_AUDITING_REFUSE = 9;


    /**
     * True only for code 1, already enrolled; every other code, including 12, gives false.
     */
    public static boolean isShowEnrollContainer(int statusCode) {
        return statusCode == 1 ? true : false;
    }

    /**
     * Checks run in order: 12 gives the course-over tip, 1 the enroll hint, 0 with isAccessed
     * false starts requestEnroll and returns null, 10 returns null, and any other code gives the
     * enroll hint. isAccessed is unboxed only when statusCode is 0, so a null there throws
     * NullPointerException.
     */
    public static String getUnLearnTip(String courseId,Boolean isAccessed,int statusCode) {
        String tip = null;
        Context context = AppContextUtil.getContext();
        if(statusCode==12){
            tip = context.getString(R.string.e_lesson_core_course_over);
        }else if(isShowEnrollContainer(statusCode)){
            tip = context.getString(R.string.e_lesson_core_enroll_hint_choice_enroll);
        }else if(statusCode==STATUS_UNLOGIN&&!isAccessed){
            requestEnroll(courseId);
        }else if(statusCode!=10){
            tip = context.getString(R.string.e_lesson_core_enroll_hint_choice_enroll);
        }
        return tip;
    }

    public static String getStatusTip(MapScriptable scriptable) {
        String tip = null;
        if (scriptable.containsKey(KEY_ELENROLL_STATUS)) {
            // The stored value is cast from Object to int, so it must be an Integer; codes 5 and 6
            // get their own tips and every other code the guest tip, while a missing key returns
            // null.
            int code = (int) scriptable.get(KEY_ELENROLL_STATUS);
            switch (code) {
                case STATUS_PENDING_AUDIT:
                    tip = AppContextUtil.getString(R.string.e_lesson_core_waiting_auditings);
                    break;
                case STATUS_NEED_PAY:
                    tip = AppContextUtil.getString(R.string.e_lesson_core_waiting_pay);
                    break;
                default:
                    tip = AppContextUtil.getString(R.string.e_lesson_core_guest);
                    break;
            }
        }
        return tip;
    }

    public static void requestEnroll(String courseId) {
        // Without a logged-in user nothing is sent and no analytics event is recorded.
        if (!UCManagerUtil.isUserLogin()) {
            return;
        }
        CourseAnalyticsUtil.ele2CourseApply();//报名统计
        String userId = UCManagerUtil.getUserId();
        ArrayList<String> userIds = new ArrayList<>();
        userIds.add(userId);
        // Fetches over the network on the io scheduler and handles the reply on the main thread;
        // the returned list is not read, success only triggers the enrollment refresh, and errors
        // are dropped.
        BatchResultVoBusinessCourseUserVoStore.get(courseId, userId, userIds).network().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<BatchResultVoBusinessCourseUserVo>>() {
            @Override
            public void call(List<BatchResultVoBusinessCourseUserVo> s) {
                MethodBridgeUtil.refreshEnroll();

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    /**
     * Event names and map keys shared with the enroll component; they must equal the strings its
     * handlers use.
     */
    public static final String ELENROLL_ADD_ENROLL_INFO = "ELENROLL_ADD_ENROLL_INFO";

    public static final String KEY_ELENROLL_TARGET_HASHCODE = "KEY_ELENROLL_TARGET_HASHCODE";

    public static final String KEY_ELENROLL_UNIT_ID = "KEY_ELENROLL_UNIT_ID";

    public static final String KEY_RESULT_FRAGMENT="KEY_RESULT_FRAGMENT";

    public static final String ELENROLL_GET_ENROLL_INFO_SYNC = "ELENROLL_GET_ENROLL_INFO_SYNC";

    public static final String ELENROLL_GET_NEW_ENROLL_WHOLE= "ELENROLL_GET_NEW_ENROLL_WHOLE";

    public static final String KEY_ELENROLL_STATUS = "KEY_ELENROLL_STATUS";

    public static final String KEY_ELENROLL_IS_FREE = "KEY_ELENROLL_IS_FREE";

    public static Fragment getEnrollInfoFragment(Context context,String unitId,int hashCode){
        MapScriptable param = new MapScriptable();
        param.put(CourseEnrollUtil.KEY_ELENROLL_UNIT_ID, unitId);
        param.put(CourseEnrollUtil.KEY_ELENROLL_TARGET_HASHCODE, hashCode);
        MapScriptable[] classScrip = AppFactory.instance().getIApfEvent().triggerEventSync(context, CourseEnrollUtil.ELENROLL_ADD_ENROLL_INFO, param);
        Fragment fragment=null;
        // Returns null when the reply array is null or its first map has no fragment under
        // KEY_RESULT_FRAGMENT; only the first reply is read.
        if (classScrip != null&&classScrip[0].get(CourseEnrollUtil.KEY_RESULT_FRAGMENT)!=null) {
            fragment= (Fragment) classScrip[0].get(CourseEnrollUtil.KEY_RESULT_FRAGMENT);
        }

        return fragment;
    }

    /**
     * Same exchange as getEnrollInfoFragment but on the new-enroll-whole event, so the same null
     * rules apply.
     */
    public static Fragment getEnrollNewWholeBtn(Context context,String unitId,int hashCode){
        MapScriptable param = new MapScriptable();
        param.put(CourseEnrollUtil.KEY_ELENROLL_UNIT_ID, unitId);
        param.put(CourseEnrollUtil.KEY_ELENROLL_TARGET_HASHCODE, hashCode);
        MapScriptable[] classScrip = AppFactory.instance().getIApfEvent().triggerEventSync(context, CourseEnrollUtil.ELENROLL_GET_NEW_ENROLL_WHOLE, param);
        Fragment fragment=null;
        if (classScrip != null&&classScrip[0].get(CourseEnrollUtil.KEY_RESULT_FRAGMENT)!=null) {
            fragment= (Fragment) classScrip[0].get(CourseEnrollUtil.KEY_RESULT_FRAGMENT);
        }

        return fragment;
    }
}
