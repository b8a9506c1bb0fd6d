package com.nd.hy.android.lesson.core.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The pay component's parts in the course pages: its price, discount and VIP views (fragments
 * that the component hands out on its events) and its shopping cart page.
 */
public class PayUtil {

    /**
     * The cart page opens through ELessonGoPageUtil, so a null context opens nothing.
     */
    static final String CART_PAGE = "cmp://com.nd.sdp.component.ele-pay-component/shoppingCart";

    public static Fragment getDiscountInfoFragment(Context context, String unitId, int targetHashCode) {
        // Each view has its own event name. These names must match the pay component's listeners.
        return payFragment(context, "EL_PAY_PROMOTION_INFO", unitId, targetHashCode);
    }

    public static Fragment getPriceAndVIPInfoFragment(Context context, String unitId, int targetHashCode) {
        return payFragment(context, "EL_PAY_ADD_PRICE_AND_VIP_INFO", unitId, targetHashCode);
    }

    public static Fragment getDiscountAndOpenVipFragment(Context context, String unitId, int targetHashCode) {
        return payFragment(context, "EL_PAY_DISCOUNT_AND_OPEN_VIP", unitId, targetHashCode);
    }

    public static void gotoCartActivity(Context context) {
        ELessonGoPageUtil.goPage(context, CART_PAGE);
    }

    /** The fragment that the pay component answers the event with, null when none answers. */
    protected static Fragment payFragment(Context context, String event, String unitId, int targetHashCode) {
        MapScriptable param = new MapScriptable();
        // The keys must match what the pay component reads. The hash code ties the fragment to the
        // asking page.
        param.put("EL_PAY_SKU_UNIT_ID", unitId);
        param.put("EL_PAY_KEY_TARGET_HASHCODE", targetHashCode);
        // Synchronous. The first result holding a Fragment under "EL_PAY_FRAGMENT" wins, and null
        // results are skipped.
        MapScriptable[] results = AppFactory.instance().getIApfEvent().triggerEventSync(context, event, param);
        if (results != null) {
            for (MapScriptable result : results) {
                Object fragment = result == null ? null : result.get("EL_PAY_FRAGMENT");
                if (fragment instanceof Fragment) {
                    return (Fragment) fragment;
                }
            }
        }
        return null;
    }
}
