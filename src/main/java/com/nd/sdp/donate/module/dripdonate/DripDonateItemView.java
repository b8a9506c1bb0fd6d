/*
 * Row view for one payment channel that shows its name and an icon looked up by drawable name. It
 * acts as its own IViewProxy, so the adapter gets the row back through getView and fills it
 * through setData.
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
import com.nd.sdp.donate.base.IViewProxy;
import com.nd.sdp.donate.module.payment.config.entity.PayChannelInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DripDonateItemView extends RelativeLayout implements IViewProxy<PayChannelInfo>
{
    private PayChannelInfo mData;

    private DisplayImageOptions mOptions;

    private ImageView mImageIv;
    private TextView mNameTv;

    public DripDonateItemView(Context context) {
        this(context, null);
    }

    public DripDonateItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DripDonateItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.donate_dripdonate_item_layout, this, true);
        mImageIv = (ImageView) findViewById(R.id.type_img_iv);
        mNameTv = (TextView) findViewById(R.id.type_name_tv);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setData(PayChannelInfo data, int type, int total, Object extraData) {
        if (data != null) {
            mData = data;
            showView();
        }
    }

    private void showView()
    {
        if (mData != null)
        {
            mNameTv.setText(mData.getChannelName());
            // The channel supplies an icon name, not a resource id, so the name is resolved
            // against this app's drawables at runtime.
            String pic = mData.getChannelPicEnable();
            if (!TextUtils.isEmpty(pic))
            {
                try {
                    // getIdentifier returns 0 when no drawable has that name. Any exception thrown
                    // here is swallowed and the current image stays.
                    int id = getResources().getIdentifier(pic, "drawable", getContext().getPackageName());
                    mImageIv.setImageResource(id);
                } catch (Exception ignore){
                    // nothing
                }
            }
        }
    }
}
