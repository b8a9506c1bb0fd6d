/*
 * Shows a flash-sale block filled entirely by bus events. One event shows or hides the whole
 * block. Others set the already-robbed count, the promotion price and the first discount
 * description. Each handler except none clears the sticky event of its name before updating its
 * view, and every handler needs the views bound in afterCreate.
 */
package com.nd.hy.android.elearning.paycomponent.view.promotion;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.paycomponent.view.base.BaseFragment;

import java.util.List;

public class ELPayFlashSaleFragment extends BaseFragment {

    private TextView mTvDiscount;
    private TextView mTvFsPrice;
    private TextView mTvHasRob;
    private RelativeLayout mRlRoot;

    /**
     * Restored under the same keys that newInstance writes into the arguments bundle.
     */
    @Restore("key_unit_id")
    private String mUnitId;
    @Restore("key_target_hash_code")
    private int targetHashCode;

    public static ELPayFlashSaleFragment newInstance(String unitId, int tagetHashCode) {

        ELPayFlashSaleFragment instance = new ELPayFlashSaleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_unit_id", unitId);
        bundle.putInt("key_target_hash_code", tagetHashCode);
        instance.setArguments(bundle);
        return instance;
    }

    public ELPayFlashSaleFragment() {
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        initView();
    }

    private void initView() {
        mTvDiscount = findViewCall(R.id.tv_discount);
        mTvFsPrice = findViewCall(R.id.tv_fs_price);
        mTvHasRob = findViewCall(R.id.tv_has_rob_num);
        mRlRoot = findViewCall(R.id.rl_root);
    }

    @ReceiveEvents(name = "el_payct_event_send_is_join_prom")
    private void onReceiveIsJoinProm(boolean isJoin) {

        EventBus.clearStickyEvents("el_payct_event_send_is_join_prom");
        // GONE rather than INVISIBLE, so a product outside the promotion leaves no empty space
        // where the block would be.
        mRlRoot.setVisibility(isJoin ? View.VISIBLE : View.GONE);
    }

    @ReceiveEvents(name = "el_payct_event_send_has_rob_count")
    private void onReceiveHasRobCount(int robCount) {
        EventBus.clearStickyEvents("el_payct_event_send_has_rob_count");
        // The count is formatted into the el_payct_already_rob string resource.
        mTvHasRob.setText(getString(R.string.el_payct_already_rob, robCount));
    }

    @ReceiveEvents(name = "el_payct_event_send_prom_amount")
    private void onReceivePromAmount(Object mPromotionAmount) {
        EventBus.clearStickyEvents("el_payct_event_send_prom_amount");

        // The amount arrives as Object and is cast to String; setPromAmount then sizes its parts.
        String promotionAmount = (String) mPromotionAmount;
        setPromAmount(promotionAmount);
    }

    @ReceiveEvents(name = "el_payct_event_send_join_promotion_info")
    private void onReceiveDiscountInfo(List<String> discountInfoItems) {
        EventBus.clearStickyEvents("el_payct_event_send_join_promotion_info");

        // Only the first discount description in the list is displayed.
        mTvDiscount.setText(discountInfoItems.get(0));
    }

    /**
     * 设置优惠价格字体样式
     */
    private void setPromAmount(String promotionAmount) {
        // Sets the first character and the last three to 14dp and leaves the rest at the view's
        // own size. For example, "¥99.00" has length 6, so the spans cover index 0 ("¥") and
        // indices 3 to 6 (".00"), while "99" keeps the view's size.
        SpannableString spannableString = new SpannableString(promotionAmount);
        int length = promotionAmount.length();
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), length - 3, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvFsPrice.setText(spannableString);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.el_payct_flash_sale_fragment;
    }
}
