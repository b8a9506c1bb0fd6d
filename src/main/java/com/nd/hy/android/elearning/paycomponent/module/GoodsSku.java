package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The SKU that sells a unit (a course, a training): its price and the promotions it takes part in.
 */
public class GoodsSku {
    @JsonProperty("sku_id")
    private String skuId;
    @JsonProperty("display_amount")
    private String displayAmount;
    /**
     * Amounts are display strings as the service sends them, not numbers, and are null when
     * absent.
     */
    @JsonProperty("display_single_promotion_amount")
    private String disPlaySinglePromotionAmount;
    @JsonProperty("display_vip_most_promotion_amount")
    private String displayVipMostPromotionAmount;
    /**
     * Each promotion is null when the answer leaves it out.
     */
    @JsonProperty("goods_promotion")
    private GoodsPromotion goodsPromotion;
    @JsonProperty("combine_promotion")
    private CombinePromotion combinePromotion;
    /**
     * The JSON key vip_promotion maps to this field; the getter keeps the Vo name.
     */
    @JsonProperty("vip_promotion")
    private VipPromotion vipPromotionVo;

    public String getSkuId() {
        return skuId;
    }

    public String getDisplayAmount() {
        return displayAmount;
    }

    public String getDisPlaySinglePromotionAmount() {
        return disPlaySinglePromotionAmount;
    }

    public String getDisplayVipMostPromotionAmount() {
        return displayVipMostPromotionAmount;
    }

    public GoodsPromotion getGoodsPromotion() {
        return goodsPromotion;
    }

    public CombinePromotion getCombinePromotion() {
        return combinePromotion;
    }

    public VipPromotion getVipPromotionVo() {
        return vipPromotionVo;
    }
}
