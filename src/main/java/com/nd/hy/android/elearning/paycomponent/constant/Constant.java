package com.nd.hy.android.elearning.paycomponent.constant;

/**
 * Keys of the VIP information that the price fragment posts to the VIP discount fragment.
 */
public final class Constant {
    /**
     * Sender and receiver must use the same key, so changing a value here changes both sides of
     * the hand-over.
     */
    public static final String CURR_VIP_GRADE = "curr_vip_grade";
    public static final String MAX_VIP_GRADE = "max_vip_grade";
    public static final String VIP_MOST_AMOUNT = "vip_most_amount";
    public static final String VIP_INFO_VOS = "vip_info_vos";
    public static final String VIP_PROMOTION = "vip_promotion";

    private Constant() {
    }
}
