package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.hy.e.train.certification.data.utils.TrainGoPageUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Asks the e-learning pay component (its synchronous events) for the price, discount and VIP
 * views of a train, and opens its shopping cart.
 */
public class PayUtil {

    public static final String EL_PAY_PROMOTION_INFO = "EL_PAY_PROMOTION_INFO";
    public static final String EL_PAY_ADD_PRICE_AND_VIP_INFO = "EL_PAY_ADD_PRICE_AND_VIP_INFO";
    public static final String EL_PAY_DISCOUNT_AND_OPEN_VIP = "EL_PAY_DISCOUNT_AND_OPEN_VIP";
    public static final String PAGE_SHOPPING_CART = "cmp://com.nd.sdp.component.ele-pay-component/shoppingCart";

    public static Fragment getDiscountInfoFragment(Context context, String unitId, int targetHashCode) {
        return getPayFragment(context, EL_PAY_PROMOTION_INFO, unitId, targetHashCode);
    }

    public static Fragment getPriceAndVIPInfoFragment(Context context, String unitId, int targetHashCode) {
        return getPayFragment(context, EL_PAY_ADD_PRICE_AND_VIP_INFO, unitId, targetHashCode);
    }

    public static Fragment getDiscountAndOpenVipFragment(Context context, String unitId, int targetHashCode) {
        return getPayFragment(context, EL_PAY_DISCOUNT_AND_OPEN_VIP, unitId, targetHashCode);
    }

    public static void gotoCartActivity(Context context) {
        TrainGoPageUtil.goPage(context, PAGE_SHOPPING_CART);
    }

    /**
     * Returns null when the pay component gives no fragment, so every caller must handle null.
     */
    private static Fragment getPayFragment(Context context, String event, String unitId, int targetHashCode) {
        MapScriptable param = new MapScriptable();
        param.put("EL_PAY_SKU_UNIT_ID", unitId);
        // These keys are the pay component's; its event reads them by these names.
        param.put("EL_PAY_KEY_TARGET_HASHCODE", targetHashCode);
        // Without the pay component or a handler for the event, the results come back null or
        // empty and null is returned.
        MapScriptable[] results = AppFactory.instance().getIApfEvent().triggerEventSync(context, event, param);
        // Only the first result is read. A value that is not a Fragment also gives null.
        if (results != null && results.length > 0 && results[0] != null
                && results[0].get("EL_PAY_FRAGMENT") instanceof Fragment) {
            return (Fragment) results[0].get("EL_PAY_FRAGMENT");
        }
        return null;
    }
}
