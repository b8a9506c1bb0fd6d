/*
 * Builds a vertical list of ChannelItemView rows from a list of ChannelInfo and tracks the
 * selected PaymentChannel. bind replaces all rows and clears the selection. When no entry's
 * channel name equals the EMONEY value, the first entry is selected at once. Otherwise selection
 * waits until a row reports through notifyWhenSelfUpdate, which picks the first enabled row. A
 * click selects that row's channel and stops further automatic picks until the next bind.
 */
package com.nd.module_emotionmall.ui.widget.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.sdk.payment.bean.ChannelInfo;
import com.nd.module_emotionmall.sdk.payment.bean.ChannelPrice;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 支付渠道面板
 * <p>
 * 依次展示支付渠道列表，供用户选择合适的支付方式。
 * </p>
 */
public class PaymentChannelView extends LinearLayout implements View.OnClickListener, ChannelItemViewParent {
    /**
     * Null until a channel is chosen; getSelectedPaymentChannel returns it as it is.
     */
    private PaymentChannel mSelectedChannel;
    private ChannelPrice mPriceInfo;
    private ProgressBar mProgressBar;
    private ViewGroup mLayoutContent;
    private View mDividerContentBottom;
    /**
     * Set by a click so that later balance reports don't override the user's choice; cleared by
     * bind.
     */
    private boolean mUserSelected = false;

    public PaymentChannelView(Context context) {
        super(context);
        setupViews(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PaymentChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public PaymentChannelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private LayoutParams createItemLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    private ChannelItemView createItemView() {
        Context context = getContext();
        ChannelItemView itemView = new ChannelItemView(context);
        itemView.setParent(this);
        return itemView;
    }

    private void dispatchChannelItemViews(ChannelInfo extra) {
        for (int index = 0; index < mLayoutContent.getChildCount(); index++) {
            View view = mLayoutContent.getChildAt(index);
            if (!(view instanceof ChannelItemView)) continue;
            ChannelItemView itemView = (ChannelItemView) view;
            // Compares tags by reference, so only rows bound to this same ChannelInfo instance are
            // checked and every other row is unchecked.
            itemView.setSelected(itemView.getTag(R.id.view_tag_key_channel) == extra);
        }
    }

    private void selectPaymentChannel(ChannelInfo extra) {
        // The channel string is mapped to the enum and stored before the rows' checked states are
        // redrawn.
        mSelectedChannel = PaymentChannel.channel(extra.getChannel());

        dispatchChannelItemViews(extra);
    }

    private void setupViews(Context context) {
        setOrientation(VERTICAL);

        View view = View.inflate(context, R.layout.emotionmall_layout_payment_channel, this);

        mProgressBar = (ProgressBar) view.findViewById(R.id.pb);
        mLayoutContent = (ViewGroup) view.findViewById(R.id.layout_content);
        mDividerContentBottom = view.findViewById(R.id.content_bottom_divider);
    }

    public void bind(List<ChannelInfo> queries) {
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mLayoutContent.getVisibility() != View.VISIBLE) {
            mLayoutContent.setVisibility(View.VISIBLE);
        }
        // Removing the old rows detaches them, which cancels the balance requests of any that were
        // attached.
        mLayoutContent.removeAllViews();
        mUserSelected = false;
        mSelectedChannel = null;

        if (queries != null && !queries.isEmpty()) {
            boolean hasEmoney = false;
            ChannelInfo info;
            ChannelItemView itemView;
            for (int index = 0; index < queries.size(); index++) {
                info = queries.get(index);
                // The test uses getChannelName, and it only decides whether the first entry is
                // auto-selected below.
                if (hasEmoney == false && PaymentChannel.EMONEY.value.equals(info.getChannelName())) {
                    hasEmoney = true;
                }
                itemView = createItemView();
                mLayoutContent.addView(itemView, createItemLayoutParams());
                // Every row except the last shows a divider; with three channels, rows 0 and 1
                // show one and row 2 doesn't.
                itemView.setDividerVisible(index != queries.size() - 1);
                // The price is handed over before bind, because bind starts the EMONEY balance
                // check that reads it.
                itemView.setPriceInfo(mPriceInfo);
                itemView.bind(info);
                itemView.setOnClickListener(this);
            }
            if (queries.size() > 0) {
                mDividerContentBottom.setVisibility(View.VISIBLE);
            } else {
                mDividerContentBottom.setVisibility(View.GONE);
            }

            // With EMONEY present, selection is left to notifyWhenSelfUpdate once a balance
            // arrives.
            if (hasEmoney == false) {
                selectPaymentChannel(queries.get(0));
            }
        }
    }

    public PaymentChannel getSelectedPaymentChannel() {
        return mSelectedChannel;
    }

    @Override
    public void notifyWhenSelfUpdate(ChannelItemView channelItemView) {
        // After a user click, balance updates no longer move the selection.
        if (mUserSelected) return;

        ChannelItemView itemView;
        for (int index = 0; index < mLayoutContent.getChildCount(); index++) {
            // The cast assumes every child of the content layout is a ChannelItemView, since bind
            // clears the layout and then adds only such rows.
            itemView = (ChannelItemView) mLayoutContent.getChildAt(index);
            // The first enabled row wins; if EMONEY comes first but is short of funds, the next
            // enabled channel is chosen. If no row is enabled, nothing is selected.
            if (!itemView.isEnabled()) continue;
            if (itemView.getTag(R.id.view_tag_key_channel) instanceof ChannelInfo) {
                ChannelInfo info = (ChannelInfo) itemView.getTag(R.id.view_tag_key_channel);
                selectPaymentChannel(info);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof ChannelItemView) {
            ChannelItemView itemView = (ChannelItemView) v;
            if (itemView.getTag(R.id.view_tag_key_channel) instanceof ChannelInfo) {
                ChannelInfo info = (ChannelInfo) itemView.getTag(R.id.view_tag_key_channel);
                selectPaymentChannel(info);
            }
            // Disabled rows receive no clicks, so only an enabled channel can become a manual
            // choice, which stops automatic selection until the next bind.
            mUserSelected = true;
        }
    }

    /**
     * Takes effect only for rows created by a later bind.
     */
    public void setPriceInfo(ChannelPrice priceInfo) {
        mPriceInfo = priceInfo;
    }
}
