/*
 * Adapter for a single-choice list of payment channels. Each row shows a drawable looked up by
 * name, a channel name and a radio image. A row tap stores its position in mChoosePosition and
 * redraws the list. getPayChannel then returns the payment channel of that position.
 * PayChannelItem is the row model, and its fields are mapped from JSON keys by Jackson
 * annotations.
 */
package com.nd.sdp.donate.module.donate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.donate.base.CommonBaseListAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 选择支付方式的列表适配器
 */
public class PayChannelListAdapter extends CommonBaseListAdapter<PayChannelListAdapter.PayChannelItem> {

    /**
     * Starts at 0, so the first channel counts as chosen until the user taps another row.
     */
    private int mChoosePosition = 0;

    public PayChannelListAdapter(Context ct, List datas) {
        super(ct, datas);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PayChannelItem payChannelItem = mDatas.get(position);
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.donate_list_item_paychannel, null);

        // No view holder is used, so the three views are looked up again on every bind.
        ImageView ivPayChannel = (ImageView) convertView.findViewById(R.id.iv_paychannel);
        TextView tvPayChannel = (TextView) convertView.findViewById(R.id.tv_paychannel);
        ImageView ivChoose = (ImageView) convertView.findViewById(R.id.iv_choose);

        // The icon is resolved at runtime from the drawable name in channelPicEnable within the
        // app package. getIdentifier yields 0 when no drawable has that name.
        ivPayChannel.setImageResource(mContext.getResources().getIdentifier(payChannelItem.getChannelPicEnable(),"drawable",mContext.getPackageName()));
        tvPayChannel.setText(payChannelItem.getChannelName());
        if (mChoosePosition == position)
            ivChoose.setImageResource(R.drawable.donate_pay_radio_pressed);
        else
            ivChoose.setImageResource(R.drawable.donate_pay_radio_normal);

        // A new listener is attached on every bind, capturing this call's position so a recycled
        // row reports its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                mChoosePosition = position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * 获取选择的支付方式渠道
     */
    public String getPayChannel() {
        // Returns the empty string when there is no data; otherwise it returns the channel at
        // mChoosePosition, which is 0 unless a row was tapped.
        if (mDatas != null && mDatas.size() > 0) {
            return mDatas.get(mChoosePosition).getPaymentChannel();
        }
        return "";
    }

    /**
     * 支付方式渠道实体类
     */
    public static class PayChannelItem {

        /**
         * Jackson maps the snake_case JSON keys onto these camel-case fields.
         */
        @JsonProperty("payment_channel")
        private String paymentChannel;
        @JsonProperty("channel_name")
        private String channelName;
        @JsonProperty("channel_pic_enable")
        private String channelPicEnable;
        @JsonProperty("channel_pic_disable")
        private String channelPicDisable;

        /**
         * Jackson needs this public no-argument constructor to build the object before calling the
         * setters.
         */
        public PayChannelItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        
        public String getPaymentChannel() {
            return paymentChannel;
        }
        
        public void setPaymentChannel(String paymentChannel) {
            this.paymentChannel = paymentChannel;
        }
        
        public String getChannelName() {
            return channelName;
        }
        
        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }
        
        public String getChannelPicEnable() {
            return channelPicEnable;
        }
        
        public void setChannelPicEnable(String channelPicEnable) {
            this.channelPicEnable = channelPicEnable;
        }
        
        public String getChannelPicDisable() {
            return channelPicDisable;
        }
        
        public void setChannelPicDisable(String channelPicDisable) {
            this.channelPicDisable = channelPicDisable;
        }
    }
}
