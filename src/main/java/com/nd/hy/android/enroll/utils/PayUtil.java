package com.nd.hy.android.enroll.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * The pay component's views in the enrolment bar (fragments that the component hands out on its
 * events): its price, discount, buy and add-to-cart buttons.
 */
public class PayUtil extends com.nd.hy.android.lesson.core.utils.PayUtil {

    public static Fragment getAddCartFragment(Context context, String unitId, int targetHashCode) {
        // The event name picks which pay view the component returns; targetHashCode ties the view
        // to one enrolment bar.
        return payFragment(context, "EL_PAY_ADD_CART", unitId, targetHashCode);
    }

    public static Fragment getBuyFragment(Context context, String unitId, int targetHashCode) {
        return payFragment(context, "EL_PAY_BUY", unitId, targetHashCode);
    }

    public static Fragment getAddCartBuyFragment(Context context, String unitId, int targetHashCode) {
        // Both buttons in one view; triggerBtnPay places this one.
        return payFragment(context, "EL_PAY_ADD_CART_BUY", unitId, targetHashCode);
    }
}
