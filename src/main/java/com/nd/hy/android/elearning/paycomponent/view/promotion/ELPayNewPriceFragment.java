/*
 * Loads the goods SKU for one unit, shows its original, VIP and promotion prices, and broadcasts
 * the pricing facts as sticky EventBus events for other views to read. After the views are bound,
 * requestGoodsSku hands each SKU to getParams, which stores its fields, posts the SKU id,
 * promotion flag, sold count, promotion amount and remaining count, and then calls populateView.
 * populateView picks one of four price layouts. When the SKU has a VIP promotion, it also requests
 * the user's VIP grade and the VIP level list, and disposeVipView fills the VIP row and posts the
 * VIP details. A matching refresh event, or a resume after the refresh-page event, runs the SKU
 * request again and rebuilds every posted value.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.paycomponent.constant.Constant;
import com.nd.hy.android.elearning.paycomponent.module.CombinePromotion;
import com.nd.hy.android.elearning.paycomponent.module.ElPayTargetDate;
import com.nd.hy.android.elearning.paycomponent.module.GoodsPromotion;
import com.nd.hy.android.elearning.paycomponent.module.GoodsSku;
import com.nd.hy.android.elearning.paycomponent.module.SalesConfig;
import com.nd.hy.android.elearning.paycomponent.module.UserVipGradeAndVipInfoVo;
import com.nd.hy.android.elearning.paycomponent.module.UserVipGradeInfoVo;
import com.nd.hy.android.elearning.paycomponent.module.VipInfoVo;
import com.nd.hy.android.elearning.paycomponent.module.VipPromotion;
import com.nd.hy.android.elearning.paycomponent.store.GoodsStore;
import com.nd.hy.android.elearning.paycomponent.store.VipInfoStore;
import com.nd.hy.android.elearning.paycomponent.utils.CommonUtil;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

public class ELPayNewPriceFragment extends BaseFragment {
    private TextView mTvOrginPrice;
    private LinearLayout mLLPriceAndVip;
    /**
     * Same key that newInstance writes into the arguments; used for the SKU request and to match
     * refresh events.
     */
    @Restore("key_unit_id")
    private String mUnitId;
    /**
     * Together with mUnitId, tells this fragment's refresh events apart from those of other
     * instances showing the same unit.
     */
    @Restore("key_target_hash_code")
    private int targetHashCode;
    private TextView mTvVipOrgPrice;
    private LinearLayout mLLVipOrgPrice;
    private GoodsSku mGoodsSku;
    private UserVipGradeInfoVo mUserVipGradeInfoVo;
    private List<VipInfoVo> mVipInfoVos;
    /**
     * Highest grade in mVipInfoVos; 0 when the list holds no usable grade.
     */
    private int mMaxVipGrade;
    /**
     * The user's grade; setVipPrice treats 0 as having no grade and shows mMaxVipGrade instead.
     */
    private int mCurrVipGrade;
    private TextView mTvVipNum;
    private TextView mTvVipCheapPrice;
    private String displayVipMostPromotionAmount;
    private VipPromotion vipPromotion;
    private String displayAmount;
    private GoodsPromotion goodsPromotion;
    private CombinePromotion combinePromotion;
    /**
     * This list is replaced on every reload of the SKU (refresh event, return from the VIP
     * page) and filled again before the whole list is posted.
     */
    private List<String> promotionInfoItemList = new ArrayList<>();
    private String mPromotionAmount;
    /**
     * Set by the refresh-page event and cleared on the next resume, so each event causes at most
     * one reload.
     */
    private boolean isOpenVipPage = false;

    /**
     * Both values go into the arguments so they are available again after the fragment is
     * recreated.
     */
    public static ELPayNewPriceFragment newInstance(String unitId, int targetHashCode) {
        ELPayNewPriceFragment fragment = new ELPayNewPriceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_unit_id", unitId);
        bundle.putInt("key_target_hash_code", targetHashCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        requestGoodsSku();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        if (isOpenVipPage) {
            requestGoodsSku();
            isOpenVipPage = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_new_price_fragment;
    }

    /**
     * Four cases. With a VIP promotion and a goods or combine promotion, the plain price is hidden
     * and the VIP row shows displayAmount struck through next to the VIP price. With a VIP
     * promotion but no other promotion, the same row shows displayAmount without a strike. Without
     * a VIP promotion but with another promotion, only the struck-through original price is shown.
     * With neither, only the plain price view is shown.
     */
    private void populateView(GoodsPromotion goodsPromotion, CombinePromotion combinePromotion, VipPromotion vipPromotionVo, String displayAmount, String displayVipMostPromotionAmount) {

        if (vipPromotionVo != null) {
            if (isJoinPromotion(goodsPromotion, combinePromotion)) {
                mTvOrginPrice.setVisibility(View.GONE);
                mLLPriceAndVip.setVisibility(View.VISIBLE);
                mLLVipOrgPrice.setVisibility(View.VISIBLE);
                SpannableString spannableString = new SpannableString(displayAmount);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                // The span covers the whole string from 0 to its length, so every character of the
                // amount is struck through.
                spannableString.setSpan(strikethroughSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvVipOrgPrice.setText(spannableString);
                mTvVipCheapPrice.setText(displayVipMostPromotionAmount);
            } else {
                mTvOrginPrice.setVisibility(View.GONE);
                mLLPriceAndVip.setVisibility(View.VISIBLE);
                mLLVipOrgPrice.setVisibility(View.VISIBLE);
                mTvVipOrgPrice.setText(displayAmount);
                mTvVipCheapPrice.setText(displayVipMostPromotionAmount);
            }
            // VIP grade data is fetched only on this branch, so disposeVipView and the VIP info
            // event happen only for SKUs with a VIP promotion.
            requestVipGradeAndVipInfo();
        } else {
            // Tells listeners there is no VIP promotion before the non-VIP layout is chosen.
            EventBus.postEventSticky("el_payct_event_send_no_vip");
            if (isJoinPromotion(goodsPromotion, combinePromotion)) {
                mTvOrginPrice.setVisibility(View.GONE);
                mLLPriceAndVip.setVisibility(View.GONE);
                mLLVipOrgPrice.setVisibility(View.VISIBLE);
                mTvVipOrgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                SpannableString spannableString = new SpannableString(displayAmount);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                spannableString.setSpan(strikethroughSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvVipOrgPrice.setText(spannableString);
            } else {
                mLLPriceAndVip.setVisibility(View.GONE);
                mLLVipOrgPrice.setVisibility(View.GONE);
                mTvOrginPrice.setVisibility(View.VISIBLE);
                mTvOrginPrice.setText(displayAmount);
            }
        }

    }

    private void requestVipGradeAndVipInfo() {
        // zip emits only once both the grade and the VIP list have arrived, pairing them into one
        // object. An error from either source is only logged, so the VIP row keeps the text set by
        // populateView and no VIP event is posted.
        Observable.zip(bindLifecycle(VipInfoStore.get().getUserVipGrade(UCManagerUtil.getUserId())), bindLifecycle(VipInfoStore.get().getVipInfoVo()), new Func2<UserVipGradeInfoVo, List<VipInfoVo>, UserVipGradeAndVipInfoVo>() {
            @Override
            public UserVipGradeAndVipInfoVo call(UserVipGradeInfoVo userVipGradeInfoVo, List<VipInfoVo> vipInfoVos) {
                return new UserVipGradeAndVipInfoVo(userVipGradeInfoVo, vipInfoVos);
            }
        }).subscribe(new Action1<UserVipGradeAndVipInfoVo>() {
            @Override
            public void call(UserVipGradeAndVipInfoVo userVipGradeAndVipInfoVo) {
                mUserVipGradeInfoVo = userVipGradeAndVipInfoVo.mUserVipGradeInfoVo;
                mVipInfoVos = userVipGradeAndVipInfoVo.mVipInfoVos;
                disposeVipView();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Ln.d(throwable.getMessage());
            }
        });
    }

    private void disposeVipView() {
        // Without a grade object or a non-empty VIP list, the VIP number text stays unset and no
        // VIP info event is sent.
        if (mUserVipGradeInfoVo == null || mVipInfoVos == null || mVipInfoVos.size() == 0) {
            return;
        }
        mMaxVipGrade = calculateMaxVipGrade();
        mCurrVipGrade = mUserVipGradeInfoVo.getGrade();
        setVipPrice();
        sendVipGrade();
    }

    private void setVipPrice() {
        String s;
        // For example, a user at grade 0 with VIP levels 1, 3 and 2 sees the label built with "3";
        // a user at grade 2 sees "2".
        if (mCurrVipGrade == 0) {
            s = getString(R.string.el_payct_vip_num, "" + mMaxVipGrade);
        } else {
            s = getString(R.string.el_payct_vip_num, "" + mCurrVipGrade);
        }
        mTvVipNum.setText(s);
        // Reads the same SKU value that populateView already showed, so a later SKU reload and
        // this callback agree.
        mTvVipCheapPrice.setText(mGoodsSku.getDisplayVipMostPromotionAmount());
    }

    private void sendVipGrade() {
        Map<String, Object> param = new HashMap<>();
        // Listeners receive the current and maximum grade, the cheapest VIP amount, the full VIP
        // list and the VIP promotion in one sticky map.
        param.put(Constant.CURR_VIP_GRADE, mCurrVipGrade);
        param.put(Constant.MAX_VIP_GRADE, mMaxVipGrade);
        param.put(Constant.VIP_MOST_AMOUNT, displayVipMostPromotionAmount);
        param.put(Constant.VIP_INFO_VOS, mVipInfoVos);
        param.put(Constant.VIP_PROMOTION, vipPromotion);
        EventBus.postEventSticky("el_payct_event_send_vip_info", param);
    }

    /**
     * Null entries are skipped and the result starts at 0, so negative grades never win; grades 2,
     * null and 5 give 5.
     */
    private int calculateMaxVipGrade() {
        int result = 0;
        if (mVipInfoVos == null || mVipInfoVos.size() == 0) {
            return result;
        }

        for (VipInfoVo vipInfoVo : mVipInfoVos) {
            if (vipInfoVo == null) {
                continue;
            }
            result = Math.max(result, vipInfoVo.getGrade());
        }
        return result;
    }

    private void requestGoodsSku() {
        // bindLifecycle ties the subscription to the fragment. A failure posts only the
        // request-failed event and leaves all stored fields as they were.
        bindLifecycle(GoodsStore.get().getGoodsSkusByUnitId(mUnitId)).subscribe(new Action1<GoodsSku>() {
            @Override
            public void call(GoodsSku goodsSku) {
                getParams(goodsSku);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                EventBus.postEventSticky("el_payct_event_request_failed");
            }
        });
    }

    /**
     * A null SKU is ignored, so earlier values and earlier sticky events stay in place. The sends
     * come before populateView, so listeners already hold the SKU facts when the VIP request
     * starts. The list is replaced before assembly so items from an earlier load do not pile up;
     * combine items come first and the single goods item comes last.
     */
    private void getParams(GoodsSku goodsSku) {
        if (goodsSku != null) {
            mGoodsSku = goodsSku;
            displayAmount = goodsSku.getDisplayAmount();
            goodsPromotion = goodsSku.getGoodsPromotion();
            combinePromotion = goodsSku.getCombinePromotion();
            vipPromotion = goodsSku.getVipPromotionVo();
            displayVipMostPromotionAmount = goodsSku.getDisplayVipMostPromotionAmount();
            mPromotionAmount = goodsSku.getDisPlaySinglePromotionAmount();
            sendSkuId(goodsSku.getSkuId());
            sendIsJoinPromotion(isJoinPromotion(goodsPromotion, combinePromotion));
            sendHasRobCount(goodsPromotion);
            sendPromAmount(mPromotionAmount);
            sendRemainCount(goodsPromotion);
            populateView(goodsPromotion, combinePromotion, vipPromotion, displayAmount, displayVipMostPromotionAmount);
            promotionInfoItemList = new ArrayList<>();
            assembleCombinePromotionInfo(combinePromotion);
            assembleGoodsPromotionInfo(goodsPromotion);
            sendDiscountInfo(promotionInfoItemList);
        }
    }

    private void assembleCombinePromotionInfo(CombinePromotion combinePromotion) {
        if (combinePromotion != null) {
            SalesConfig salesConfig = combinePromotion.getSalesConfig();
            if (salesConfig == null) {
                return;
            }
            List<SalesConfig.Grads> grads = salesConfig.getGrads();
            if (grads == null || grads.size() == 0) {
                return;
            }
            // Each tier adds exactly one item. If both discount and reduce amount are non-zero,
            // the reduce text wins because it is assigned last; if both are 0, an empty string is
            // added. For example, quota 100 with reduce 20 yields the quota-reduce text filled
            // with the formatted 100 and 20.
            for (SalesConfig.Grads grads1 : grads) {
                String promotionInfoItem = "";
                if (grads1.getDiscount() != 0) {
                    promotionInfoItem = String.format(getString(R.string.el_payct_promotion_quota_discount), CommonUtil.formatDecimal(grads1.getQuota()), CommonUtil.formatDecimal(grads1.getDiscount()));
                }
                if (grads1.getReduceAmount() != 0) {
                    promotionInfoItem = String.format(getString(R.string.el_payct_promotion_quota_reduce), CommonUtil.formatDecimal(grads1.getQuota()), CommonUtil.formatDecimal(grads1.getReduceAmount()));
                }
                promotionInfoItemList.add(promotionInfoItem);
            }
        }
    }

    private void assembleGoodsPromotionInfo(GoodsPromotion goodsPromotion) {
        if (goodsPromotion != null) {
            String promotionInfoItem = "";
            SalesConfig salesConfig = goodsPromotion.getSalesConfig();
            if (salesConfig != null) {
                // A non-zero amount replaces any discount text with the special-offer text. When
                // salesConfig is null, nothing is added; when both values are 0, an empty string
                // is added.
                if (salesConfig.getDiscount() != 0) {
                    promotionInfoItem = String.format(getString(R.string.el_payct_limit_discount), CommonUtil.formatDecimal(salesConfig.getDiscount()));
                }
                if (salesConfig.getAmount() != 0) {
                    promotionInfoItem = getString(R.string.el_payct_limit_special_offer);
                }
                promotionInfoItemList.add(promotionInfoItem);
            }
        }
    }

    private void sendDiscountInfo(List<String> discountInfoItemList) {
        EventBus.postEventSticky("el_payct_event_send_join_promotion_info", discountInfoItemList);
    }


    private void sendIsJoinPromotion(boolean joinPromotion) {
        EventBus.postEventSticky("el_payct_event_send_is_join_prom", joinPromotion);
    }

    private void sendPromAmount(String mPromotionAmount) {
        EventBus.postEventSticky("el_payct_event_send_prom_amount", mPromotionAmount);
    }

    /**
     * Posts the number already sold as total minus remaining, e.g. total 100 and remaining 40 give
     * 60. No promotion posts 0. A -1 in either count posts nothing, so listeners keep the previous
     * sticky value.
     */
    private void sendHasRobCount(GoodsPromotion goodsPromotion) {
        if (goodsPromotion == null) {
            EventBus.postEventSticky("el_payct_event_send_has_rob_count", 0);
            return;
        }
        int remainCount = goodsPromotion.getRemainCount();
        int totalCount = goodsPromotion.getTotalCount();
        if (remainCount == -1 || totalCount == -1) {
            return;
        }
        EventBus.postEventSticky("el_payct_event_send_has_rob_count", totalCount - remainCount);
    }

    private void sendSkuId(String skuId) {
        EventBus.postEventSticky("el_payct_event_send_skuid_to_buy", skuId);
    }

    /**
     * Without a goods promotion, 1 is posted; otherwise the raw remaining count is passed on,
     * including -1.
     */
    private void sendRemainCount(GoodsPromotion goodsPromotion) {
        if (goodsPromotion == null) {
            EventBus.postEventSticky("el_payct_event_send_remain_count_to_buy", 1);
        } else {
            EventBus.postEventSticky("el_payct_event_send_remain_count_to_buy", goodsPromotion.getRemainCount());
        }
    }

    private void initView() {
        mTvOrginPrice = (TextView) findViewCall(R.id.tv_origin_price);
        mTvVipOrgPrice = (TextView) findViewCall(R.id.tv_vip_original_price);
        mLLVipOrgPrice = (LinearLayout) findViewCall(R.id.ll_vip_original_price);
        mLLPriceAndVip = (LinearLayout) findViewCall(R.id.ll_price_and_vip);
        mTvVipNum = (TextView) findViewCall(R.id.tv_vip_num);
        mTvVipCheapPrice = (TextView) findViewCall(R.id.tv_vip_cheapest_price);
    }

    /**
     * A SKU counts as being in a promotion when either the goods or the combine promotion is
     * present, regardless of the VIP promotion.
     */
    private boolean isJoinPromotion(GoodsPromotion goodsPromotion, CombinePromotion combinePromotion) {
        return goodsPromotion != null || combinePromotion != null;
    }

    @ReceiveEvents(name = "el_event_refresh_view")
    public void refreshTargetView(ElPayTargetDate elPayTargetDate) {
        // Both the unit id and the hash code must match. Only a matched event clears the sticky
        // refresh event before reloading; an event for another instance is left as it is.
        if (elPayTargetDate.getUnitId().equals(mUnitId) && elPayTargetDate.getTargetHashCode() == targetHashCode) {
            EventBus.clearStickyEvents("el_event_refresh_view");
            requestGoodsSku();
        }
    }

    @ReceiveEvents(name = "el_payct_event_refresh_page")
    public void shouldRefreshPage() {
        // Only marks the page as stale; onReadyResume performs the reload.
        isOpenVipPage = true;
    }
}
