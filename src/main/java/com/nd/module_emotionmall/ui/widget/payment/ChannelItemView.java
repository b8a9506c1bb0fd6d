/*
 * Shows one payment channel as a row with an icon, name, check box, optional divider and balance
 * line. bind stores the ChannelInfo both as the view's tag and in a field, resolves enabled and
 * disabled icons by drawable name, and calls updateState. For the EMONEY channel, updateState
 * disables the row and subscribes to the wallet balance. The row is enabled again only if that
 * balance covers the price from setPriceInfo, and the parent from setParent is then notified. The
 * subscription is cancelled before a new one starts and when the view is detached.
 */
package com.nd.module_emotionmall.ui.widget.payment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_emotionmall.sdk.payment.PaymentHelper;
import com.nd.module_emotionmall.sdk.payment.bean.ChannelInfo;
import com.nd.module_emotionmall.sdk.payment.bean.ChannelPrice;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * 支付渠道单元
 */
class ChannelItemView extends RelativeLayout {
    /**
     * Price for the current purchase. The EMONEY row is enabled only when this is an EMONEY price
     * no greater than the balance, read at the moment the balance arrives.
     */
    private ChannelPrice priceInfo;
    private CheckBox checkBox;
    private ImageView icon;
    private TextView titleText;
    private View divider;
    private ViewGroup balanceLayout;
    private TextView balanceText;
    private ChannelItemViewParent parent;

    /**
     * The live balance request, kept so it can be cancelled before a new one starts or when the
     * view leaves the window.
     */
    private Subscriber balanceSubscription;

    /**
     * Drawable ids resolved from names in bind; 0 means the name was not found, and the icon is
     * then left unchanged.
     */
    private int normalIconRes, disabledIconRes;

    private ChannelInfo channel;

    public ChannelItemView(Context context) {
        super(context);
        initViews(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The icon is chosen from the enabled state as it stands before the EMONEY branch disables the
     * row. It stays until the balance check swaps in the not-available drawable.
     */
    private void updateState() {
        if (isEnabled()) {
            if (normalIconRes > 0) {
                icon.setImageResource(normalIconRes);
            }
        } else {
            if (disabledIconRes > 0) {
                icon.setImageResource(disabledIconRes);
            }
        }
        // The row stays disabled with its balance hidden until the request answers, so it can't be
        // chosen in the meantime.
        if (channel.getChannel().equals(PaymentChannel.EMONEY.value)) {
            setEnabled(false);
            balanceLayout.setVisibility(GONE);
            balanceText.setText("");
            if (balanceSubscription != null) {
                balanceSubscription.unsubscribe();
                balanceSubscription = null;
            }
            balanceSubscription = new Subscriber() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCompleted() {

                }

                public void updateBalance(Integer integer) {
                    balanceLayout.setVisibility(VISIBLE);
                    // Example: a balance of 50 against an EMONEY price of 30 enables the row. A
                    // balance of 20, a balance of 0, or a price for another channel disables it
                    // and swaps the icon.
                    boolean hasIntegral = integer > 0;
                    boolean hasPrice = priceInfo != null && priceInfo.channel == PaymentChannel.EMONEY && integer >= priceInfo.price;
                    boolean enabled = hasIntegral && hasPrice;
                    if (!enabled) {
                        icon.setImageResource(R.drawable.general_pay_mall_ndintegral_not);
                    }
                    setEnabled(enabled);
                    balanceText.setText(integer + PaymentHelper.getInstance().getWalletEmoneyName());
                    // Lets the panel pick a default now that this row's enabled state is settled.
                    if (parent != null) {
                        parent.notifyWhenSelfUpdate(ChannelItemView.this);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // On failure the row stays disabled and the balance stays hidden.
                    balanceLayout.setVisibility(GONE);
                }

                @Override
                public void onNext(Object o) {
                    // The raw Subscriber delivers each value as Object, and the balance is cast to
                    // Integer here.
                    updateBalance((Integer) o);
                }
            };
            PaymentHelper.getWalletEmoneyBalance().subscribe(balanceSubscription);
        } else {
            balanceLayout.setVisibility(GONE);
        }

    }

    private void initViews(Context context) {
        View view = View.inflate(context, R.layout.emotionmall_item_payment_channel, this);

        checkBox = (CheckBox) view.findViewById(R.id.btn);
        icon = (ImageView) view.findViewById(R.id.img);
        titleText = (TextView) view.findViewById(R.id.text);
        divider = view.findViewById(R.id.view_divider);
        balanceLayout = (ViewGroup) view.findViewById(R.id.layout_balance);
        balanceText = (TextView) view.findViewById(R.id.tv_balance);
    }

    public void bind(ChannelInfo extra) {
        channel = extra;

        // The tag holds the same ChannelInfo instance, which the panel compares by reference to
        // mark the selected row; a null extra still overwrites the tag.
        setTag(R.id.view_tag_key_channel, channel);

        if (extra != null) {
            titleText.setText(extra.getChannelName());

            String packageName = getContext().getPackageName();

            // getIdentifier returns 0 for an unknown name, which the greater-than-zero checks in
            // updateState treat as no icon.
            normalIconRes = getResources().getIdentifier(extra.getPicEnable(), "drawable", packageName);
            disabledIconRes = getResources().getIdentifier(extra.getPicDisable(), "drawable", packageName);
            updateState();
        }
    }

    public void setPriceInfo(ChannelPrice priceInfo) {
        this.priceInfo = priceInfo;
    }

    public void setParent(ChannelItemViewParent parent) {
        this.parent = parent;
    }

    public void setDividerVisible(boolean visible) {
        if (visible) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops balance updates from touching the views after detach. The field stays set, so a
        // later updateState unsubscribes it again before resubscribing.
        if (balanceSubscription != null) {
            balanceSubscription.unsubscribe();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Keeps the check box and title colour in step with the row's enabled state.
        super.setEnabled(enabled);
        checkBox.setEnabled(enabled);
        if (enabled) {
            titleText.setTextColor(getResources().getColor(R.color.color1));
        } else {
            titleText.setTextColor(getResources().getColor(R.color.color5));
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        checkBox.setChecked(selected);
    }
}
