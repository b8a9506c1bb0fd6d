/*
 * Shows a merged-forward message as a card with its title, an optional picture and an
 * emoji-decoded summary, all read from the message given to the constructor. The layout is
 * inflated first, then the views are looked up, then the content is displayed and the click
 * listener is set. Tapping anywhere on the card opens the forwarded-message list screen. Its menu
 * is enabled only when the hosting activity implements IMultiMsgActivitySupportMenu and returns
 * true.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.msg;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.module_im.IMConst;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.im.activity.MultiForwardMsgActivity;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.viewmodel.IMultiMsgActivitySupportMenu;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.sdp.android.common.res.StyleUtils;

import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;

/**
 * 重要消息合并转发消息类型用的消息类
 */

public class ImportantMsgView_MultiForward extends LinearLayout {
    /**
     * Read for the title, image and summary, and passed whole to the list screen on click.
     */
    private IAssociateMessage mAssociateMessage;

    private RelativeLayout mContactLn;
    private TextView mTvTitle;
    /**
     * Keeps its layout-defined visibility unless displayImage finds a picture URI, which makes it
     * visible.
     */
    private ImageView mIvImage;
    private TextView mTvContent;

    public ImportantMsgView_MultiForward(@NonNull Context context, @NonNull IAssociateMessage msg) {
        super(context);
        mAssociateMessage = msg;
        LayoutInflater.from(context).inflate(R.layout.important_msg_plugin_msg_view_multi_forward, this, true);
        init();
    }

    private void init() {
        initView();
        initData();
    }

    private void initView() {
        mContactLn = (RelativeLayout) findViewById(R.id.contact_ln);
        mTvTitle = (TextView) findViewById(R.id.tv_multi_forward_title);
        mIvImage = (ImageView) findViewById(R.id.ivImage);
        mTvContent = (TextView) findViewById(R.id.tv_multi_forward_content);
    }

    private void initData() {
        displayTitle();
        displayImage();
        displayContent();
        setClick();
    }

    /**
     * 展示标题
     */
    private void displayTitle() {
        // A null title shows as empty text.
        mTvTitle.setText(mAssociateMessage.getTitle());
    }

    /**
     * 展示图片
     */
    private void displayImage() {
        IPictureFile pictureFile = mAssociateMessage.getImg();
        if (pictureFile != null) {
            String uri;
            if (!TextUtils.isEmpty(pictureFile.getUrl())) {
                uri = MessageUtils.getImageUrlFromPic(pictureFile, IMConst.DEFAULT_THUMB_SIZE);
            } else {
                uri = "file://" + pictureFile.getPath();
            }

            if (!TextUtils.isEmpty(uri)) {
                mIvImage.setVisibility(View.VISIBLE);
                ChatImageLoader.displayImage(mIvImage, uri, IMGlobalVariable.chatDisplayOptions);
            }
        }

    }

    /**
     * 显示内容
     */
    private void displayContent() {
        int size = (int) mTvContent.getTextSize();

        String summary = mAssociateMessage.getSummary();
        if (!TextUtils.isEmpty(summary)) {
            // Decodes emoji in the summary into images sized to the content text size.
            mTvContent.setText(EmotionManager.getInstance().decode(summary, size, size));
        } else {
            // Without a summary the text is cleared explicitly so the view shows nothing.
            mTvContent.setText(null);
        }
    }

    private void setClick() {
        // The listener sits on the whole card, not only on the image.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //开启【合并转发的消息列表界面】
                boolean supportMenu = false;
                // The context may be a theme wrapper, so it is unwrapped to reach the activity; an
                // activity that does not implement the interface leaves the menu off.
                Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
                if (activity instanceof IMultiMsgActivitySupportMenu) {
                    supportMenu = ((IMultiMsgActivitySupportMenu) activity).enableMultMsgActivityMenu();
                }
                // The title is passed separately as the screen title, together with the full
                // message.
                MultiForwardMsgActivity.start(getContext(), mAssociateMessage.getTitle(), mAssociateMessage, supportMenu);

            }
        });
    }
}
