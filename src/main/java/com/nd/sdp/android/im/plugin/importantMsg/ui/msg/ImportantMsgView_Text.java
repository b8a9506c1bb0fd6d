/*
 * Shows a plain text message in the height-capped scroll view. The constructor inflates the
 * layout, finds the TextView and fills it once with the message text, adding link spans in the
 * same theme colour the rich view uses.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.msg;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.android.im.plugin.importantMsg.ui.msg.dependence.LongClickableLinkMovementMethod;

import nd.sdp.android.im.sdk.im.message.ITextMessage;

/**
 * 文本消息
 */
public class ImportantMsgView_Text extends MaxHeightScrollView {
    private TextView mTvContent;
    private ITextMessage mTextMessage;//文本消息

    public ImportantMsgView_Text(@NonNull Context context, @NonNull ITextMessage textMessage) {
        super(context);

        mTextMessage = textMessage;

        LayoutInflater.from(context)
                .inflate(R.layout.important_msg_plugin_msg_view_text, this, true);

        init();
    }

    private void init() {
        initView();
        initData();
    }

    private void initView() {
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvContent.setMovementMethod(new LongClickableLinkMovementMethod(null));
    }

    private void initData() {
        displayContent();
    }

    //显示内容
    private void displayContent() {
        String text = mTextMessage.getText();
        // Null or empty text leaves the TextView as inflated, with no spans.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        //把\r换行符全部转为\n
        text = text.replace('\r', '\n');

        // Each \r has become its own \n, so a \r\n pair shows as two line breaks.
        SpannableString textSpan = new SpannableString(text);
        //对链接做特殊处理
        int linkColorId = ThemeUtils.getAttrResourceId(getContext(), R.attr.im_chat_receive_link_color);
        // Falls back to the plugin's link colour when the theme attribute resolves to id 0.
        int color = linkColorId == 0 ? getResources().getColor(R.color.important_msg_plugin_chat_item_msg_text_link_color) : ChatPartialSkinUtils.getColor(getContext(), linkColorId);
        CommonUtils.appendSpan(getContext(), textSpan, (int) mTvContent.getTextSize(), color);
        mTvContent.setText(textSpan);
    }
}
