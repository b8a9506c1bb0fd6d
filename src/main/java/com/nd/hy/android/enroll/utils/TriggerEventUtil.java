/*
 * Sends enrolment news to other components and places the pay component's views. A changed
 * enrolment goes out as an app event through AppFactory, while the enrolment check answer and the
 * refresh request are sticky EventBus posts. The three pay views are fragments asked of PayUtil
 * and put into a container through the host's child fragment manager.
 */
package com.nd.hy.android.enroll.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.paycomponent.module.ElPayTargetDate;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * What the enrolment views tell other components: a changed enrolment (an app event), the answer
 * to the pay views' enrolment check, and the pay views themselves, asked of the pay component and
 * placed in the enrolment bar.
 */
public final class TriggerEventUtil {

    private TriggerEventUtil() {
    }

    /** Tells every page that shows enrolments that the user's enrolment changed. */
    public static void triggerEnrollStateChange(Context context) {
        AppFactory.instance().triggerEvent(context, EnrollLaunchUtil.ELENROLL_STATE_CHANGE, new MapScriptable());
    }

    /** Answers the pay views' check of the enrolment before they buy: enrolled, or why not. */
    public static void triggerBeforePay(Context context, String unitId, boolean isEnrollSuccess, String failMessage) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put(EnrollLaunchUtil.EL_PAY_SKU_UNIT_ID, unitId);
        param.put(EnrollLaunchUtil.KEY_ELENROLL_IS_ENROLL_SUCCESS, isEnrollSuccess);
        param.put(EnrollLaunchUtil.KEY_ELENROLL_ENROLL_FAIL_MESSAGE, failMessage);
        // Posted sticky, so a receiver that registers after the post still gets the latest answer.
        EventBus.postEventSticky("el_event_get_enroll_status", param);
    }

    /** Has the pay views of this enrolment bar load their goods again. */
    public static void triggerRefreshPay(Context context, String unitId, int targetHashCode) {
        // The unit id and targetHashCode together say which pay views should reload.
        EventBus.postEventSticky("el_event_refresh_view", new ElPayTargetDate(unitId, targetHashCode));
    }

    public static void triggerPayInfo(Fragment host, String unitId, int targetHashCode, int containerId) {
        place(host, PayUtil.getPriceAndVIPInfoFragment(host.getActivity(), unitId, targetHashCode), containerId);
    }

    public static void triggerAddPrice(Fragment host, String unitId, int targetHashCode, int containerId) {
        place(host, PayUtil.getDiscountInfoFragment(host.getActivity(), unitId, targetHashCode), containerId);
    }

    public static void triggerBtnPay(Fragment host, String unitId, int targetHashCode, int containerId) {
        place(host, PayUtil.getAddCartBuyFragment(host.getActivity(), unitId, targetHashCode), containerId);
    }

    /**
     * A null fragment leaves the container as it is; otherwise the container's current fragment is
     * replaced by the new one.
     */
    private static void place(Fragment host, Fragment fragment, int containerId) {
        if (fragment != null) {
            host.getChildFragmentManager().beginTransaction().replace(containerId, fragment).commit();
        }
    }
}
