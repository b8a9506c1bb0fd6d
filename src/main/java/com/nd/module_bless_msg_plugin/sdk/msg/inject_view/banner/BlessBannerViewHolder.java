package com.nd.module_bless_msg_plugin.sdk.msg.inject_view.banner;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.android.im.extend.bannerview.IBannerViewHolder;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_bless_msg_plugin.sdk.msg.model.BlessInfo;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The banner of a bless that has not played yet: its greeting; a touch opens the chat with its
 * sender, where it plays.
 */
public class BlessBannerViewHolder implements IBannerViewHolder {

    private static final String CHAT_PAGE = "cmp://com.nd.social.im/chat?id=";

    private final ISDPMessage mMessage;

    public BlessBannerViewHolder(ISDPMessage message) {
        mMessage = message;
    }

    @Override
    public View getView(final Context context) {
        BlessInfo info = BlessInfo.fromRawMessage(mMessage.getRawMessage());
        TextView banner = new TextView(context);
        banner.setText(context.getString(R.string.bless_msg_banner, info == null ? "" : info.getText()));
        banner.setTextColor(ContextCompat.getColor(context, R.color.bless_msg_text));
        banner.setBackgroundColor(ContextCompat.getColor(context, R.color.bless_msg_background));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.bless_msg_padding);
        banner.setPadding(padding, padding, padding, padding);
        banner.setSingleLine(true);
        banner.setEllipsize(TextUtils.TruncateAt.END);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(context, CHAT_PAGE + mMessage.getSender());
            }
        });
        return banner;
    }

    @Override
    public void onDestroy() {
        // Each view is made anew by getView and kept by the display alone: nothing is held here.
    }
}
