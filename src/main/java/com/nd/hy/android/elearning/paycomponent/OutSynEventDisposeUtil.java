/*
 * Serves the pay module's synchronous events, and each event returns a purchase-related fragment
 * to the caller. registerEvent registers six event names with the framework's event service under
 * the given component's id. receiveEvent switches on the method name and passes the param map to
 * one private builder. Each builder reads a target hash code and a SKU unit id, creates its
 * fragment from them and returns a new map holding the fragment under EL_PAY_FRAGMENT. Unknown
 * names and null params yield null.
 */
package com.nd.hy.android.elearning.paycomponent;

import android.content.Context;

import com.nd.hy.android.elearning.paycomponent.view.promotion.ELPayAddCartAndBuyFragment;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ELPayAddCartFragment;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ELPayBuyFragment;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ELPayFlashSaleFragment;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ELPayNewPriceFragment;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ELPayVIPDiscountFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * <p>Title: OutSynEventDisposeUtil</p>
 */
public class OutSynEventDisposeUtil {

    public OutSynEventDisposeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void registerEvent(ComponentBase component) {
        final Context context = component.getContext();
        String componentBaseId = component.getId();
        /*---------------在此添加 server 服务同步调用key-----------------------*/
        AppFactory.instance().getIApfEvent().registerEvent(context, "EL_PAY_ADD_PRICE_AND_VIP_INFO", componentBaseId, "EL_PAY_ADD_PRICE_AND_VIP_INFO", true);
        // Each name is both the event name and the receiver method name, and receiveEvent switches
        // on that string, so a new event needs a line here and a matching case below.
        AppFactory.instance().getIApfEvent().registerEvent(context, "EL_PAY_ADD_CART_BUY", componentBaseId, "EL_PAY_ADD_CART_BUY", true);
        AppFactory.instance().getIApfEvent().registerEvent(context, "EL_PAY_PROMOTION_INFO", componentBaseId, "EL_PAY_PROMOTION_INFO", true);
        AppFactory.instance().getIApfEvent().registerEvent(context, "EL_PAY_DISCOUNT_AND_OPEN_VIP", componentBaseId, "EL_PAY_DISCOUNT_AND_OPEN_VIP", true);
        AppFactory.instance().getIApfEvent().registerEvent(context, "EL_PAY_ADD_CART", componentBaseId, "EL_PAY_ADD_CART", true);
        AppFactory.instance().getIApfEvent().registerEvent(context, "EL_PAY_BUY", componentBaseId, "EL_PAY_BUY", true);
        /*---------------在此添加 server 服务同步调用key-----------------------*/
    }

    public static MapScriptable receiveEvent(Context context, String method, MapScriptable param) {
        MapScriptable mapScriptable = null;
        // A switch on a String throws NullPointerException when method is null.
        switch (method) {
            case "EL_PAY_ADD_PRICE_AND_VIP_INFO":
                mapScriptable = receivePriceAndVipInfo(param);
                break;
            case "EL_PAY_ADD_CART_BUY":
                mapScriptable = receiveAddCartBuy(param);
                break;
            case "EL_PAY_PROMOTION_INFO":
                mapScriptable = receivePromotionInfo(param);
                break;
            case "EL_PAY_DISCOUNT_AND_OPEN_VIP":
                mapScriptable = receiveDiscountAndOpenVip(param);
                break;

            /*---------------在此添加 client 服务同步调用 接口实现----------------------*/
            case "EL_PAY_ADD_CART":
                mapScriptable = receiveAddCart(param);
                break;
            case "EL_PAY_BUY":
                mapScriptable = receiveBuy(param);
                break;
            /*---------------在此添加 client 服务同步调用 接口实现----------------------*/
            default:
                // An unmatched name returns null, which makes ElPaycomponentComponent fall back to
                // its parent's handling.
                break;
        }
        return mapScriptable;
    }

    /**
     * EL_PAY_DISCOUNT_AND_OPEN_VIP builds the VIP discount fragment.
     */
    private static MapScriptable receiveDiscountAndOpenVip(MapScriptable param) {
        MapScriptable mapScriptable;
        // A null param returns null rather than a map, the same result as an unknown event.
        if (param == null) {
            mapScriptable = null;
        } else {
            // The cast unboxes an Integer, so a missing key throws NullPointerException and a
            // value of another type throws ClassCastException.
            int targetHashCode = (int) param.get("EL_PAY_KEY_TARGET_HASHCODE");
            // The unit id is only cast; a missing key gives null, and that null goes to
            // newInstance as it is.
            String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");
            ELPayVIPDiscountFragment fragment = ELPayVIPDiscountFragment.newInstance(unitId, targetHashCode);
            // Each call builds a new map that holds only the fragment.
            mapScriptable = new MapScriptable();
            mapScriptable.put("EL_PAY_FRAGMENT", fragment);
        }
        return mapScriptable;
    }

    /**
     * EL_PAY_PROMOTION_INFO maps to the flash-sale fragment; for example, a param holding hash
     * code 42 and unit id u1 returns a map whose EL_PAY_FRAGMENT is
     * ELPayFlashSaleFragment.newInstance("u1", 42).
     */
    private static MapScriptable receivePromotionInfo(MapScriptable param) {
        MapScriptable mapScriptable;
        if (param == null) {
            mapScriptable = null;
        } else {
            int targetHashCode = (int) param.get("EL_PAY_KEY_TARGET_HASHCODE");
            String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");
            ELPayFlashSaleFragment fragment = ELPayFlashSaleFragment.newInstance(unitId, targetHashCode);
            mapScriptable = new MapScriptable();
            mapScriptable.put("EL_PAY_FRAGMENT", fragment);
        }
        return mapScriptable;
    }

    /**
     * EL_PAY_ADD_CART_BUY gets the combined add-to-cart-and-buy fragment, with the same keys and
     * failure cases as the discount builder.
     */
    private static MapScriptable receiveAddCartBuy(MapScriptable param) {
        MapScriptable mapScriptable;
        if (param == null) {
            mapScriptable = null;
        } else {
            int targetHashCode = (int) param.get("EL_PAY_KEY_TARGET_HASHCODE");
            String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");
            ELPayAddCartAndBuyFragment fragment = ELPayAddCartAndBuyFragment.newInstance(unitId, targetHashCode);
            mapScriptable = new MapScriptable();
            mapScriptable.put("EL_PAY_FRAGMENT", fragment);
        }
        return mapScriptable;
    }

    /**
     * EL_PAY_ADD_CART gets the add-to-cart fragment alone, without the buy part that
     * EL_PAY_ADD_CART_BUY includes.
     */
    private static MapScriptable receiveAddCart(MapScriptable param) {
        MapScriptable mapScriptable;
        if (param == null) {
            mapScriptable = null;
        } else {
            int targetHashCode = (int) param.get("EL_PAY_KEY_TARGET_HASHCODE");
            String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");
            ELPayAddCartFragment fragment = ELPayAddCartFragment.newInstance(unitId, targetHashCode);
            mapScriptable = new MapScriptable();
            mapScriptable.put("EL_PAY_FRAGMENT", fragment);
        }
        return mapScriptable;
    }

    /**
     * EL_PAY_BUY gets the buy-only fragment, built from the same two keys as the other builders.
     */
    private static MapScriptable receiveBuy(MapScriptable param) {
        MapScriptable mapScriptable;
        if (param == null) {
            mapScriptable = null;
        } else {
            int targetHashCode = (int) param.get("EL_PAY_KEY_TARGET_HASHCODE");
            String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");
            ELPayBuyFragment fragment = ELPayBuyFragment.newInstance(unitId, targetHashCode);
            mapScriptable = new MapScriptable();
            mapScriptable.put("EL_PAY_FRAGMENT", fragment);
        }
        return mapScriptable;
    }

    /**
     * EL_PAY_ADD_PRICE_AND_VIP_INFO maps to ELPayNewPriceFragment, not to a VIP fragment, even
     * though its name says VIP.
     */
    private static MapScriptable receivePriceAndVipInfo(MapScriptable param) {
        MapScriptable mapScriptable;
        if (param == null) {
            mapScriptable = null;
        } else {
            int targetHashCode = (int) param.get("EL_PAY_KEY_TARGET_HASHCODE");
            String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");
            ELPayNewPriceFragment fragment = ELPayNewPriceFragment.newInstance(unitId, targetHashCode);
            mapScriptable = new MapScriptable();
            mapScriptable.put("EL_PAY_FRAGMENT", fragment);
        }
        return mapScriptable;
    }

}
