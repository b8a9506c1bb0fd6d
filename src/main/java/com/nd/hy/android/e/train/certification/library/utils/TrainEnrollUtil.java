/*
 * Decides whether a train shows its enrollment layer and which lock or enroll tip to display, from
 * the access flag, registration type and numeric user train status. It also talks to the
 * enrollment component through synchronous app-factory events. Each event sends a MapScriptable
 * carrying the unit id and the calling page's hash code, and takes a Fragment back under
 * KEY_RESULT_FRAGMENT. getStatusTip turns a STATUS_* code found under KEY_ELENROLL_STATUS into a
 * localized label.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.model.TrainUnlockInfo;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

public class TrainEnrollUtil {

    /**
     * ******************** 未登录 ****************************
     */
    public static final int STATUS_UNLOGIN = 0;

    /**
     * ********************** 已报名 **************************
     */
    public static final int STATUS_ALEADY_ENROLLED = 1;

    /**
     * ********************** 允许报名 **************************
     */
    public static final int STATUS_CAN_ENROLL = 2;

    /**
     * ********************** 报名未开始 **************************
     */
    public static final int STATUS_NOT_START = 3;

    /**
     * ********************** 报名结束 **************************
     */
    public static final int STATUS_ENROLL_IS_END = 4;

    /**
     * ********************* 待审核 *************************
     */
    public static final int STATUS_PENDING_AUDIT = 5;

    /**
     * ********************* 待支付 *************************
     */
    public static final int STATUS_NEED_PAY = 6;

    /**
     * ********************* 名额已满 *************************
     */
    public static final int STATUS_QUOTA_IS_FULL = 7;

    /**
     * ********************* 资料待完善 *************************
     */
    public static final int STATUS_PENDING_ENROLL_FORM = 8;

    /**
     * ********************* 审核拒绝 *************************
     */
    public static final int STATUS_CODE_AUDITING_REFUSE = 9;


    /**
     * ******************** eLEnroll组件相关事件定义 ****************************
     */
    public static final String KEY_ELENROLL_UNIT_ID = "KEY_ELENROLL_UNIT_ID";

    /**
     * Holds an Integer STATUS_* code; getStatusTip casts the value straight to Integer.
     */
    public static final String KEY_ELENROLL_STATUS = "KEY_ELENROLL_STATUS";

    /**
     * Carries the caller's hash code so the enrollment component can tell which page an event
     * belongs to.
     */
    public static final String KEY_ELENROLL_TARGET_HASHCODE = "KEY_ELENROLL_TARGET_HASHCODE";

    public static final String KEY_ELENROLL_NEED_PAY = "KEY_ELENROLL_NEED_PAY";

    public static final String KEY_ELENROLL_IS_FREE = "KEY_ELENROLL_IS_FREE";

    /**
     * Key in the first event result under which the enrollment component returns its Fragment.
     */
    public static final String KEY_RESULT_FRAGMENT = "KEY_RESULT_FRAGMENT";

    //E-Enroll组件报名状态同步回调事件 (KEY:状态, KEY:KEY_ELENROLL_TARGET_HASHCODE)
    public static final String ELENROLL_GET_ENROLL_INFO_SYNC = "ELENROLL_GET_ENROLL_INFO_SYNC";

    //E-Enroll组件“添加报名信息”事件（KEY:KEY_ELENROLL_UNIT_ID, KEY:KEY_ELENROLL_TARGET_HASHCODE）
    public static final String ELENROLL_ADD_ENROLL_INFO = "ELENROLL_ADD_ENROLL_INFO";

    //E-Enroll组件“获取报名状态信息（含Fragment）”事件（KEY:KEY_ELENROLL_UNIT_ID, KEY:KEY_ELENROLL_TARGET_HASHCODE）
    public static final String ELENROLL_GET_NEW_ENROLL_WHOLE="ELENROLL_GET_NEW_ENROLL_WHOLE";


    /**
     * 是否显示报名图层(判断培训是否需要报名)
     * @param isAccessed 是否被限制学习
     * @param registType 报名类型
     * @return true为显示;false为隐藏
     */
    public static boolean isShowEnrollContainer(Boolean isAccessed, int registType, int trainStatus) {
        // True only when isAccessed is non-null and false, registType is non-zero and the status
        // is not 1700. A null isAccessed therefore always hides the layer.
        return isAccessed != null
                && !isAccessed
                && registType != 0
                && trainStatus != 1700;
    }

    /**
     * 获取目的培训不可见提示
     */
    public static String getUnLearnTip(Boolean isAccessed, int registType, int userTrainStatus,
                                       int trainTypeId, List<UserPreTrainInfo> preTrainInfoList,
                                       TrainUnlockInfo trainUnlockInfo) {
        // Stays null for the cases that need no tip, so callers must handle a null result.
        String hit = null;
        //图层不显示，不用判断该培训是否需要报名
        boolean bShow = isShowEnrollContainer(isAccessed, registType, userTrainStatus);
        // With the layer hidden, statuses 1001, 1002, 1003 and 1800 return null at once; any other
        // hidden status goes on to the checks below. For example, isAccessed=true with status 1002
        // gives null.
        if (!bShow) {
            switch (userTrainStatus) {
                case 1001:
                case 1002:
                case 1003:
                case 1800:
                    return hit;
                default:
                    break;
            }
        }

        Context context = AppContextUtil.getContext();
        // A visible layer never reaches this branch, since isShowEnrollContainer already excludes
        // 1700. So isAccessed=false, registType=1, status=1001 falls to the enroll-first tip
        // below.
        if (userTrainStatus == 1700) {
            //被限制
            switch (trainTypeId) {
                case 3:
                    // Type 3 uses the "coin and pre-train" wording only when the unlock info
                    // reports pre-train status 0. It names the first listed pre-train whose user
                    // status is 0. If there is no such match, control falls into case 2.
                    if (trainUnlockInfo != null
                            && trainUnlockInfo.getPreTrainStatus() == 0
                            && preTrainInfoList != null) {
                        for (UserPreTrainInfo userPreTrainInfo : preTrainInfoList) {
                            if (userPreTrainInfo.getUserTrainStatus() == 0) {
                                String preTrainTitle = userPreTrainInfo.getPreTainDetail().getTitle();
                                return context.getString(
                                        R.string.ele_etc_train_unlock_coin_and_pretrain_tip,
                                        preTrainTitle);
                            }
                        }
                    }
                    // fall through
                case 2:
                    // Names the first pre-train whose user status is 0 in the "coin or pre-train"
                    // tip. For example, type 2 with one such entry titled "Intro" returns that tip
                    // with "Intro".
                    if (preTrainInfoList != null) {
                        for (UserPreTrainInfo userPreTrainInfo : preTrainInfoList) {
                            if (userPreTrainInfo.getUserTrainStatus() == 0) {
                                String preTrainTitle = userPreTrainInfo.getPreTainDetail().getTitle();

                                return context.getString(
                                        R.string.ele_etc_train_unlock_coin_or_pretrain_tip,
                                        preTrainTitle);

                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            // Reached when no pre-train matches, the list is null or the train type is neither 2
            // nor 3.
            hit = context.getString(R.string.ele_etc_unlock_train_first);
        } else if (registType != 0) {
            hit = context.getString(R.string.ele_etc_train_enroll_first);
        }
        return hit;
    }


    /**
     * 获取报名中的状态提示
     */
    public static String getStatusTip(MapScriptable key_enroll_map) {
        String status = null;
        // Returns null when the map has no status key. STATUS_PENDING_AUDIT and STATUS_NEED_PAY
        // get their own labels, and any other code, including STATUS_UNLOGIN, maps to the guest
        // label.
        if (key_enroll_map.containsKey(KEY_ELENROLL_STATUS)) {
            int type = (Integer) key_enroll_map.get(KEY_ELENROLL_STATUS);
            switch (type) {
                case TrainEnrollUtil.STATUS_PENDING_AUDIT:
                    status = AppContextUtil.getString(R.string.ele_etc_data_waiting_auditings);
                    break;
                case TrainEnrollUtil.STATUS_NEED_PAY:
                    status = AppContextUtil.getString(R.string.ele_etc_data_waiting_pay);
                    break;
                default:
                    status = AppContextUtil.getString(R.string.ele_etc_data_guest);
                    break;
            }
        }
        return status;
    }


    /**
     * @param targetHashCode E-Enroll组件所在页面的标识码
     */
    public static Fragment getEnrollNewWholeBtn(Context context, String enrollUnitId, int targetHashCode) {

        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(KEY_ELENROLL_UNIT_ID, enrollUnitId);
        mapScriptable.put(KEY_ELENROLL_TARGET_HASHCODE, targetHashCode);
        // The event runs synchronously, and only the first returned map is inspected.
        MapScriptable[] resultArray = AppFactory.instance().getIApfEvent().triggerEventSync(context, ELENROLL_GET_NEW_ENROLL_WHOLE, mapScriptable);
        // Yields null when the event returns no array or the first result holds no fragment under
        // KEY_RESULT_FRAGMENT.
        if (resultArray != null &&
                resultArray[0].get(KEY_RESULT_FRAGMENT) != null) {
            Fragment fragment = (Fragment) resultArray[0].get(KEY_RESULT_FRAGMENT);
            return fragment;
        }
        return null;
    }

    /**
     * @param targetHashCode E-Enroll组件所在页面的标识码
     */
    public static Fragment getEnrollInfoFragment(Context context, String enrollUnitId, int targetHashCode) {

        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(KEY_ELENROLL_UNIT_ID, enrollUnitId);
        mapScriptable.put(KEY_ELENROLL_TARGET_HASHCODE, targetHashCode);
        // Same request shape as getEnrollNewWholeBtn, but triggers the add-enroll-info event, so
        // the component returns its enrollment-form fragment instead.
        MapScriptable[] resultArray = AppFactory.instance().getIApfEvent().triggerEventSync(context, ELENROLL_ADD_ENROLL_INFO, mapScriptable);
        if (resultArray != null &&
                resultArray[0].get(KEY_RESULT_FRAGMENT) != null) {
            Fragment fragment = (Fragment) resultArray[0].get(KEY_RESULT_FRAGMENT);
            return fragment;
        }
        return null;
    }


}
