/*
 * Header above the channel list that shows the donation amount with its currency symbol and passes
 * taps on the close icon to a listener. The activity sets the listener first and later passes in
 * the config once it has loaded. setData then stores the config and redraws the amount.
 */
package com.nd.sdp.donate.module.dripdonate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;

public class DripDonateHeaderView extends RelativeLayout
{
    private ImageView mCloseTv;
    private TextView mMoneyTv;

    private DripDonateConfig mData;
    private IDripHeaderListener mListener;

    public DripDonateHeaderView(Context context) {
        this(context, null);
    }

    public DripDonateHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DripDonateHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.donate_dripdonate_header_layout, this, true);
        mCloseTv = (ImageView) findViewById(R.id.close_iv);
        mMoneyTv = (TextView) findViewById(R.id.money_tv);
        // Taps made before a listener is set are ignored.
        mCloseTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClose();
                }
            }
        });
    }

    public void setListener(IDripHeaderListener listener) {
        mListener = listener;
    }

    /**
     * A null config is ignored, which leaves the earlier data and text in place.
     */
    public void setData(DripDonateConfig data) {
        if (data != null) {
            mData = data;
            showView();
        }
    }

    private void showView()
    {
        if (mData != null)
        {
            String symbol = mData.getCurrencySymbol();
            String money = mData.getDonateMoney();
            // Text is set only when both parts are non-empty. For example, symbol "$" and amount
            // "10" show "$10"; otherwise the view keeps whatever text it already had.
            if (!TextUtils.isEmpty(symbol) && !TextUtils.isEmpty(money)) {
                StringBuilder moneyStrb = new StringBuilder();
                moneyStrb.append(symbol).append(money);
                mMoneyTv.setText(moneyStrb.toString());
            }
        }
    }

    /**
     * The activity implements this to turn a close tap into a cancel result.
     */
    public interface IDripHeaderListener {
        void onClose();
    }
}
